/*
 * Checks the catalogue that the launcher opens. Its six slot labels read "Mod # 1" to "Mod # 6". A
 * slot tap shows an interstitial and opens ImageProgressActivity only once the ad is closed. With
 * no network, both buttons of every slot open it at once. The ad placeholder gives way to the ad
 * once the main looper has run. assertOpened takes the next started intent, which consumes it, and
 * checks its target class and the slot number in extra uh6bw8x1ygeewja.
 */
package com.evvito.security_craft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue of six slots, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Row n-1 holds slot n's views: index 0 is the image button, 1 the text button and 2 the
     * label, so the offline test taps indices 0 and 1 of each row.
     */
    private static final int[][] SLOTS = {
            {R.id.slot1ImageButton, R.id.slot1Button, R.id.slot1Label},
            {R.id.slot2ImageButton, R.id.slot2Button, R.id.slot2Label},
            {R.id.slot3ImageButton, R.id.slot3Button, R.id.slot3Label},
            {R.id.slot4ImageButton, R.id.slot4Button, R.id.slot4Label},
            {R.id.slot5ImageButton, R.id.slot5Button, R.id.slot5Label},
            {R.id.slot6ImageButton, R.id.slot6Button, R.id.slot6Label}};

    @Test
    public void aSlotOpensItsScreenOnceTheAdIsClosed() {
        Activity catalogue = Screens.catalogue(AlertDialog.BUTTON_POSITIVE);
        for (int slot = 1; slot <= 6; slot++) {
            assertEquals("Mod # " + slot, ((TextView) catalogue.findViewById(SLOTS[slot - 1][2])).getText().toString());
        }

        Screens.tap(catalogue, R.id.slot3ImageButton);
        assertEquals("Ad\n", Screens.adShown());
        // Nothing has been started while the interstitial shows; the slot screen starts only when
        // the ad is closed.
        assertNull(shadowOf(catalogue).getNextStartedActivity());
        Screens.tap(AlertDialog.BUTTON_POSITIVE);

        assertOpened(catalogue, "3");
    }

    @Test
    public void withoutAnAdEveryButtonOpensItsSlotAtOnce() {
        Screens.offline();
        // Offline, the launcher goes on without showing the consent form, so next() can take the
        // catalogue straight from it.
        Activity catalogue = Screens.next(Screens.launch());
        assertEquals(View.GONE, catalogue.findViewById(R.id.bannerAdView).getVisibility());

        for (int slot = 1; slot <= 6; slot++) {
            // Each assertOpened consumes one intent, so each of the twelve taps must start exactly
            // one screen, e.g. slot 4's text button must give extra "4" before slot 5 is tapped.
            for (int button = 0; button < 2; button++) {
                Screens.tap(catalogue, SLOTS[slot - 1][button]);
                assertOpened(catalogue, String.valueOf(slot));
            }
        }
    }

    @Test
    public void thePlaceholderShowsUntilTheAdHasLoaded() {
        Activity catalogue = Screens.catalogue(AlertDialog.BUTTON_POSITIVE);
        Screens.tap(catalogue, R.id.slot1Button);
        Screens.tap(AlertDialog.BUTTON_POSITIVE);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing first makes the following resume a real lifecycle change, as when the catalogue
        // comes back from behind the slot screen.
        instrumentation.callActivityOnPause(catalogue);

        instrumentation.callActivityOnResume(catalogue); // back from the slot screen: a fresh ad loads
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.placeholderLayout).getVisibility());
        assertEquals(View.GONE, catalogue.findViewById(R.id.adLayout).getVisibility());

        // The ad completes its load only when the main looper runs, so the placeholder shows
        // before idle() and the ad layout after it.
        Screens.idle();
        assertEquals(View.GONE, catalogue.findViewById(R.id.placeholderLayout).getVisibility());
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.bannerAdView).getVisibility());
    }

    private static void assertOpened(Activity catalogue, String slot) {
        Intent opened = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(ImageProgressActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(slot, opened.getStringExtra("uh6bw8x1ygeewja"));
    }
}
