/*
 * Checks each way that the launcher, ConsentActivity, gets past consent. The cases are a choice
 * made in the form, the form closed with Back, a status stored by an earlier launch, a user
 * outside the EEA, a failed status look-up and a form that fails to load. Every case must end in
 * assertWentOn. In every case the launcher is finishing, MainActivity has been started and the
 * choice is stored as a boolean in MainActivity's preferences.
 */
package com.evvito.security_craft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher asks for ad consent, initialises ads, stores the choice and opens the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallShowsTheFormAndTheChoiceOpensTheCatalogue() {
        Activity launcher = Screens.launch();
        assertEquals(ConsentActivity.class, launcher.getClass());
        // The negative button's label, "Non-personalised ads", is what marks the dialog as the
        // consent form.
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("Non-personalised ads"));

        Screens.tap(AlertDialog.BUTTON_NEGATIVE);

        assertWentOn(launcher, false);
    }

    @Test
    public void aFormClosedWithoutAChoiceGoesOnNonPersonalised() {
        Activity launcher = Screens.launch();

        // Back cancels the dialog, and the form then reports itself closed with the status
        // unchanged. With no choice made, the launcher must still go on, non-personalised.
        Screens.dialog().onBackPressed();
        Screens.idle();

        assertWentOn(launcher, false);
    }

    @Test
    public void aStatusChosenBeforeGoesOnWithoutTheForm() {
        Screens.launch();
        Screens.tap(AlertDialog.BUTTON_NEGATIVE);
        // Only ConsentActivity's own preferences are cleared. So when the second launch skips the
        // form, it relies on the status that the form's button set, not on those preferences.
        app.getSharedPreferences(ConsentActivity.PREFS_NAME, 0).edit().clear().commit();

        Activity launcher = Screens.launch();

        assertNull(Screens.dialog());
        assertWentOn(launcher, false);
    }

    @Test
    public void outsideTheEeaGoesOnPersonalised() {
        // The debug geography makes the look-up answer that the user is outside the EEA, where no
        // form shows and ads are personalised.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);

        Activity launcher = Screens.launch();

        assertNull(Screens.dialog());
        assertWentOn(launcher, true);
    }

    @Test
    public void aFailedLookupGoesOnNonPersonalised() {
        Screens.offline();

        assertWentOn(Screens.launch(), false);
    }

    @Test
    public void aFormErrorGoesOnNonPersonalised() {
        // Built in steps so that the offline switch can be posted between create() and start().
        ActivityController<ConsentActivity> launcher = Robolectric.buildActivity(ConsentActivity.class).create();
        // queued behind the look-up, so the network goes once the look-up has answered UNKNOWN
        new Handler(Looper.getMainLooper()).post(Screens::offline);
        launcher.start().resume().visible();
        Screens.idle();

        assertWentOn(launcher.get(), false);
    }

    /** Ads initialised: the choice stored where the other screens read it, the catalogue opened. */
    private void assertWentOn(Activity launcher, boolean personalized) {
        assertTrue(launcher.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The default is the opposite of the expected value, so a key that was never written fails
        // the check instead of passing by default.
        assertEquals(personalized, app.getSharedPreferences(MainActivity.PREFS_NAME, 0).getBoolean("fe3652vm3ytddn2xy", !personalized));
    }
}
