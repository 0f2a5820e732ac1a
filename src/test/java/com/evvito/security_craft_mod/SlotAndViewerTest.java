/*
 * Checks the slot screen, ImageProgressActivity, and the image viewer, AdSplashActivity. It covers
 * the slot's picture, the progress run that reveals Continue and the interstitial before each next
 * screen. It also covers how Back shows an ad, closes when an ad fails or closes at once without
 * one, and the empty picture with no slot. slotScreen reaches the slot screen as a user does from
 * the catalogue, while open starts either screen straight from an intent with extra
 * uh6bw8x1ygeewja. The progress is awaited with Screens.waitUntil, which lets real time pass,
 * rather than one idle().
 */
package com.evvito.security_craft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The slot screen opened from the catalogue, and the image viewer opened from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotAndViewerTest {

    /** The two screens with Back: the slot screen and the image viewer. */
    private static final List<Class<? extends Activity>> SCREENS = List.of(ImageProgressActivity.class, AdSplashActivity.class);

    @Test
    public void startRunsTheProgressAndContinueOpensTheViewerAfterTheAd() {
        Activity slot = slotScreen(R.id.slot2ImageButton);
        // 0x2E7D32 is the expected RGB for slot 2's picture; a pixel of 0x307B30 would pass, as
        // each channel differs by 2.
        assertPicture(slot.findViewById(R.id.imageView), 0x2E7D32);

        Screens.tap(slot, R.id.startButton);
        // While the run goes, Start stays disabled and the bar shows; Start is enabled again once
        // Continue is tapped.
        assertFalse(slot.findViewById(R.id.startButton).isEnabled());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.progressBar).getVisibility());
        waitForContinue(slot);
        assertEquals("Ready", ((TextView) slot.findViewById(R.id.progressText)).getText().toString());

        Screens.tap(slot, R.id.continueButton);
        assertTrue(slot.findViewById(R.id.startButton).isEnabled());
        assertEquals("Ad\n", Screens.adShown());
        Screens.tap(AlertDialog.BUTTON_POSITIVE);
        Activity viewer = Screens.next(slot);
        assertEquals(AdSplashActivity.class, viewer.getClass());
        // The viewer shows the same colour, so the slot passes on from the slot screen to the
        // viewer.
        assertPicture(viewer.findViewById(R.id.splashImage), 0x2E7D32);
    }

    @Test
    public void theViewerFillsItsBarThenContinueOpensTheCatalogueAfterTheAd() {
        Activity slot = slotScreen(R.id.slot6Button);
        Screens.tap(slot, R.id.startButton);
        waitForContinue(slot);
        Screens.tap(slot, R.id.continueButton);
        Screens.tap(AlertDialog.BUTTON_POSITIVE);
        Activity viewer = Screens.next(slot);
        assertPicture(viewer.findViewById(R.id.splashImage), 0x00838F);

        // The viewer's own bar must reach 100 before its Continue shows.
        waitForContinue(viewer);
        assertEquals(100, ((ProgressBar) viewer.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Done", ((TextView) viewer.findViewById(R.id.percentText)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.messageText).getVisibility());

        Screens.tap(viewer, R.id.continueButton);
        assertEquals("Ad\n", Screens.adShown());
        Screens.tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class, Screens.next(viewer).getClass());
    }

    @Test
    public void backShowsALoadedAdThenCloses() {
        for (Class<? extends Activity> screen : SCREENS) {
            // After start() the looper has run, so the ad that Back shows is already loaded.
            Activity shown = open(screen, "4");
            Screens.back(shown);
            // Back does not finish the screen while the ad shows; the screen finishes only once
            // the ad is closed.
            assertFalse(screen.getSimpleName(), shown.isFinishing());
            assertEquals("Ad\n", Screens.adShown());

            Screens.tap(AlertDialog.BUTTON_POSITIVE);
            assertTrue(screen.getSimpleName(), shown.isFinishing());
        }
    }

    @Test
    public void backWithAnAdThatFailsToShowCloses() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity shown = open(screen, "4");
            Screens.offline();
            // Called directly rather than through Screens.back. idle() keeps running for as long
            // as tasks post new ones, while the turns below are counted and bounded.
            shown.finishAfterTransition();
            // a few turns of the main looper: a screen that keeps showing the spent ad never closes
            for (int turn = 0; turn < 10; turn++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(screen.getSimpleName(), shown.isFinishing());
            // The network is restored so that the next screen of the loop loads its ad.
            Screens.online();
        }
    }

    @Test
    public void backWithoutAnAdClosesAtOnce() {
        // Offline before either screen opens, so neither has an ad and Back finishes at once.
        Screens.offline();
        for (Class<? extends Activity> screen : SCREENS) {
            Activity shown = open(screen, "4");
            Screens.back(shown);
            assertTrue(screen.getSimpleName(), shown.isFinishing());
        }
    }

    @Test
    public void withNoSlotTheScreensOpenWithAnEmptyPicture() {
        // With a null slot, each view holds a BitmapDrawable with no bitmap; any other drawable
        // would make picture() throw.
        assertNull(picture(open(ImageProgressActivity.class, null).findViewById(R.id.imageView)));
        assertNull(picture(open(AdSplashActivity.class, null).findViewById(R.id.splashImage)));
    }

    /** The slot screen, as the catalogue opens it with this button once its ad is closed. */
    static Activity slotScreen(int slotButton) {
        Activity catalogue = Screens.catalogue(AlertDialog.BUTTON_POSITIVE);
        Screens.tap(catalogue, slotButton);
        Screens.tap(AlertDialog.BUTTON_POSITIVE);
        return Screens.next(catalogue);
    }

    private static void waitForContinue(Activity screen) {
        // Continue becomes visible when the run ends, so its visibility is the signal; waitUntil
        // fails the test after 60 seconds.
        Screens.waitUntil("Continue", () -> screen.findViewById(R.id.continueButton).getVisibility() == View.VISIBLE);
    }

    private static Activity open(Class<? extends Activity> screen, String slot) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uh6bw8x1ygeewja", slot));
    }

    private static Bitmap picture(View view) {
        // Throws ClassCastException unless the view is an ImageView showing a BitmapDrawable, and
        // NullPointerException if it shows no drawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** The picture's middle shows the slot's colour (JPEG: nearly). */
    static void assertPicture(View view, int rgb) {
        // (48, 32) is taken as the picture's middle, so the bitmap must be at least 49 by 33
        // pixels. The class's NATIVE graphics mode is what gives the decoded image real pixels.
        int shown = picture(view).getPixel(48, 32);
        // Each channel must be within 7 of the expected one, allowing for JPEG's lossy colours; a
        // failure reports the seen pixel in hex.
        assertTrue(Integer.toHexString(shown), Math.abs(Color.red(shown) - Color.red(rgb)) < 8
                && Math.abs(Color.green(shown) - Color.green(rgb)) < 8 && Math.abs(Color.blue(shown) - Color.blue(rgb)) < 8);
    }
}
