/*
 * Starts the app from its manifest launcher and prints the screen's class name and visible texts.
 * It then draws the window, and any showing dialog centred over it, into one bitmap saved as a
 * PNG. Screens.launch has already made the activity visible and idled, so the decor view has the
 * size the bitmap needs.
 */
package com.evvito.security_craft_mod;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start, under Robolectric as its Android host: the manifest's launcher activity starts,
 * and what shows is printed and saved as target/start.png. Not part of the plain test run:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getSimpleName() + "\n" + Screens.texts(screen));
        // createBitmap throws on a width or height of zero, so this needs the decor view laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        Dialog dialog = Screens.dialog();
        if (dialog != null) {
            View shown = dialog.getWindow().getDecorView();
            System.out.println("Dialog:\n" + Screens.texts(shown));
            // The canvas moves by half the difference in size, e.g. a 320×470 screen and a 280×200
            // dialog give 20 and 135.
            canvas.translate((screen.getWidth() - shown.getWidth()) / 2f, (screen.getHeight() - shown.getHeight()) / 2f);
            shown.draw(canvas);
        }
        // FileOutputStream does not create the target directory, so it must exist; PNG is
        // lossless, so the quality of 100 has no effect.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
