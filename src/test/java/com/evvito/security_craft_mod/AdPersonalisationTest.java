/*
 * Walks the three ad screens once for each consent choice and checks that each banner and
 * interstitial carries that choice. walkWithAds reads the screen's banner and taps its go-on
 * button. It then reads the interstitial dialog, closes it with the positive button and starts the
 * screen that the tap opened. After three such steps the walk must be back at MainActivity.
 */
package com.evvito.security_craft_mod;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The choice made at the launcher decides whether the banner and the interstitial of each ad
 * screen are non-personalised (npa=1), on the way catalogue → slot screen → image viewer → catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPersonalisationTest {

    @Test
    public void aNonPersonalisedChoiceGivesNonPersonalisedAds() {
        walkWithAds(AlertDialog.BUTTON_NEGATIVE, "Ad (non-personalised)");
    }

    @Test
    public void aPersonalisedChoiceGivesPersonalisedAds() {
        walkWithAds(AlertDialog.BUTTON_POSITIVE, "Ad");
    }

    private void walkWithAds(int choice, String ad) {
        Activity screen = Screens.catalogue(choice);
        // One go-on button per screen: slot1Button on the catalogue, then continueButton on the
        // slot screen and on the image viewer, which is why three steps lead round to
        // MainActivity.
        int[] goOn = {R.id.slot1Button, R.id.continueButton, R.id.continueButton};
        for (int button : goOn) {
            String name = screen.getClass().getSimpleName();
            assertEquals(name + "'s banner", ad + "\n", Screens.texts(screen.findViewById(R.id.bannerAdView)));
            Screens.tap(screen, button);
            assertEquals(name + "'s interstitial", ad + "\n", Screens.adShown());
            Screens.tap(AlertDialog.BUTTON_POSITIVE);
            screen = Screens.next(screen);
        }
        assertEquals(MainActivity.class, screen.getClass());
    }
}
