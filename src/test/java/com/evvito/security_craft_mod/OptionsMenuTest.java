/*
 * Checks the options menu that the catalogue, slot screen and image viewer share. The two link
 * items open a browser on fixed addresses, and the consent item shows the consent dialog, whose
 * choice is written to MainActivity's preferences. The first test walks the three screens, makes a
 * different choice on each and checks that the next screen's banner follows it. The second builds
 * each screen offline so its ads fail, restores the network and chooses non-personalised. It then
 * checks that a pause and resume reloads the banner with that choice.
 */
package com.evvito.security_craft_mod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The options menu in the action bar of the catalogue, the slot screen and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    @Test
    public void eachItemDoesItsPartOnEveryScreen() {
        Activity screen = Screens.catalogue(AlertDialog.BUTTON_POSITIVE);
        int[] goOn = {R.id.slot1Button, R.id.continueButton};
        // Negative, positive, negative: the choice flips at each step, so a screen that ignored it
        // would show the previous screen's kind of banner.
        int[] choice = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        for (int i = 0; i < 3; i++) {
            assertBrowserOpens(screen, R.id.menuFirstLink, "https://example.com/privacy");
            assertBrowserOpens(screen, R.id.menuSecondLink, "https://example.com/more");

            choose(screen, R.id.menuConsent);
            Screens.tap(choice[i]);
            boolean personalized = choice[i] == AlertDialog.BUTTON_POSITIVE;
            assertEquals(personalized, screen.getSharedPreferences(MainActivity.PREFS_NAME, 0)
                    .getBoolean("fe3652vm3ytddn2xy", !personalized));
            if (i < 2) {
                // the next screen created reads the choice
                Screens.tap(screen, goOn[i]);
                Screens.tap(AlertDialog.BUTTON_POSITIVE);
                screen = Screens.next(screen);
                assertEquals(personalized ? "Ad\n" : "Ad (non-personalised)\n",
                        Screens.texts(screen.findViewById(R.id.bannerAdView)));
            }
        }
        // Two go-on taps lead from the catalogue through the slot screen to the image viewer,
        // where the third round ends without leaving.
        assertEquals(AdSplashActivity.class, screen.getClass());
    }

    @Test
    public void aChoiceInTheMenuHoldsForTheScreensNextAds() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, ImageProgressActivity.class, AdSplashActivity.class)) {
            // the ads fail to load offline, so coming back to the screen loads them anew
            Screens.offline();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uh6bw8x1ygeewja", "1")).setup();
            Screens.idle();
            Screens.online();
            choose(controller.get(), R.id.menuConsent);
            Screens.tap(AlertDialog.BUTTON_NEGATIVE);

            controller.pause().resume();
            Screens.idle();
            assertEquals(screen.getSimpleName(), "Ad (non-personalised)\n",
                    Screens.texts(controller.get().findViewById(R.id.bannerAdView)));
            // Clearing the stored choice sends the next screen of the loop in with no choice
            // stored, so this round's negative choice cannot make the next round's check pass.
            RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, 0).edit().clear().commit();
        }
    }

    private static void assertBrowserOpens(Activity screen, int item, String url) {
        choose(screen, item);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    /** Chooses an item of the options menu in the screen's action bar. */
    private static void choose(Activity screen, int item) {
        // The cast holds for the AppCompat decor's action bar. performIdentifierAction runs the
        // item as a tap on it would, and idle() then lets its dialog or activity start happen.
        Toolbar actionBar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        actionBar.getMenu().performIdentifierAction(item, 0);
        Screens.idle();
    }
}
