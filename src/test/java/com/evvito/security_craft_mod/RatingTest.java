/*
 * Checks the rating dialog that the slot screen shows the first time it opens in an install. Four
 * stars open the store app's page. Three stars only thank with a toast. With no store app but a
 * browser, five stars open the web store page. rate sets the stars on the dialog's RatingBar,
 * presses submit and returns the intent the slot screen started, or null.
 */
package com.evvito.security_craft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rating prompt of the slot screen, once per install. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static final String WEB_STORE_PAGE = "http://play.google.com/store/apps/details?id=com.evvito.security_craft_mod";

    @Test
    public void thePromptShowsOnceAndAHighRatingOpensTheStorePage() {
        Activity catalogue = Screens.catalogue(AlertDialog.BUTTON_POSITIVE);
        Screens.tap(catalogue, R.id.slot1Button);
        Screens.tap(AlertDialog.BUTTON_POSITIVE);
        Activity slot = Screens.next(catalogue);
        assertEquals("Rate this app\n", Screens.texts(Screens.dialog().findViewById(androidx.appcompat.R.id.alertTitle)));

        // Without checkActivities, Robolectric records an intent even if nothing resolves it, so
        // the first address the app tries, the market: one, is what shows here.
        assertEquals("market://details?id=com.evvito.security_craft_mod", rate(slot, 4).getDataString());

        Screens.tap(catalogue, R.id.slot2Button); // the ad was shown: the slot opens at once
        Screens.next(catalogue);
        // The second slot screen shows no rating dialog, since the prompt was already given in
        // this install.
        assertNull(Screens.dialog());
    }

    @Test
    public void aLowRatingOnlyThanks() {
        Activity slot = SlotAndViewerTest.slotScreen(R.id.slot1Button);

        assertNull(rate(slot, 3));
        assertEquals("Thank you for your rating.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoStoreAppAHighRatingOpensTheWebStorePage() {
        Activity slot = SlotAndViewerTest.slotScreen(R.id.slot1Button);
        // A browser is registered for the web page only, so the market: intent stays unresolved.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(slot.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE_PAGE)), browser);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // nothing resolves, so the market: intent fails and the web page is what opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals(WEB_STORE_PAGE, rate(slot, 5).getDataString());
    }

    /** Gives the stars and submits; returns what that opened. */
    private static Intent rate(Activity slot, int stars) {
        ((RatingBar) Screens.dialog().findViewById(R.id.ratingBar)).setRating(stars);
        // The dialog's positive button submits the rating.
        Screens.tap(AlertDialog.BUTTON_POSITIVE);
        return shadowOf(slot).getNextStartedActivity();
    }
}
