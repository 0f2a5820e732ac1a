/*
 * Helpers that drive the app's activities under Robolectric as a user would, shared by every test
 * in the package. launch and start build an activity through its whole lifecycle, then drain the
 * main looper, so each screen returned has run its posted startup work. next turns the last intent
 * a screen fired into the following screen, and catalogue chains launch, a consent choice and
 * next. tap, dialog and adShown act on whichever dialog is showing, so an interstitial has to be
 * closed before the screen it leads to is started. offline and online switch the state of the
 * shadow ConnectivityManager.
 */
package com.evvito.security_craft_mod;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Drives the app as a user would: from the manifest's launcher, screen to screen. */
final class Screens {

    private Screens() {}

    /** Starts the activity that the manifest names as the launcher, as Android would. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity that the manifest marks as MAIN and
        // LAUNCHER, so changing the launcher in the manifest changes where every test starts.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the app, takes the given option of the consent form and returns the catalogue. */
    static Activity catalogue(int choice) {
        Activity launcher = launch();
        // This relies on the consent form showing after launch; when no form shows, as with a
        // stored choice or outside the EEA, dialog() gives null and tap throws
        // NullPointerException.
        tap(choice);
        return next(launcher);
    }

    /** Starts the screen that the given one opened last. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's record, so a second call
        // gives the intent fired after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        return start(intent);
    }

    /**
     * Loads the class named in the intent's component and runs setup(), which creates, starts,
     * resumes and shows the activity with that intent, then idles so work posted during startup
     * has run. An intent with no explicit component throws NullPointerException, and an unknown
     * class name becomes an AssertionError so the test fails instead of erroring.
     */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The device loses its network. */
    static void offline() {
        // A null active NetworkInfo is how a device with no connection reports. Within one test it
        // stays until online() is called, which is why tests that go offline mid-way restore it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    /** The device has its network again. */
    static void online() {
        // A connected Wi-Fi NetworkInfo with its available and connected flags set undoes
        // offline().
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /**
     * Runs every task due now on the main looper, including those that these tasks post. Delayed
     * tasks and work on other threads are not waited for, which is what waitUntil is for.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, if it still shows. */
    static Dialog dialog() {
        // getLatestDialog keeps the last dialog after it is dismissed, so the isShowing check
        // makes a closed form or interstitial read as null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** What the interstitial that shows says: which kind of ad it is. */
    static String adShown() {
        // The showing dialog's message names the ad kind; texts() ends it with a newline, so
        // callers compare with "Ad\n". Throws NullPointerException when no dialog shows.
        return texts(dialog().findViewById(android.R.id.message));
    }

    /** Taps the positive or negative button of the dialog that shows (AlertDialog.BUTTON_…). */
    static void tap(int which) {
        // BUTTON_POSITIVE maps to button1 and any other value to button2. The AlertDialog posts
        // its dismissal after a button click, so idle() is needed before dialog() reads it as
        // closed.
        dialog().findViewById(which == AlertDialog.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2)
                .performClick();
        idle();
    }

    /**
     * performClick runs the click listener at once; idle() then runs what it posted, such as an
     * activity start or a dialog.
     */
    static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /**
     * Back, as Android ends it: in the activity's finishAfterTransition(), which calls its
     * finish(). Robolectric's own onBackPressed() would skip the activity's finish().
     */
    static void back(Activity activity) {
        activity.finishAfterTransition();
        idle();
    }

    /** The texts that show in a view and its children, one a line. */
    static String texts(View view) {
        // A view that is not VISIBLE adds nothing, children included, so a GONE banner reads as an
        // empty string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        // Empty TextViews add no line, and children follow their parent depth first, e.g. a banner
        // holding one TextView "Ad" gives "Ad\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Runs the main looper, with the app's own threads running too, until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // Deadline of 60 seconds, as 60,000,000,000 ns of nanoTime, which a change of the wall
        // clock does not move.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only while the condition is false, so a condition that holds
            // at once returns without idling.
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            try {
                // Sleeping gives the app's other threads real time to work, and the idle() after
                // it delivers what they posted to the main looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
