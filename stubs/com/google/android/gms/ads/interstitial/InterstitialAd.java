// Stand-in for the Google Mobile Ads SDK, which no registry serves here: not the real SDK.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandIn;

/**
 * A full-screen ad: a plain full-screen dialog that says which kind of ad it is, and Close. It
 * fails to show on a closing screen or with no network.
 */
public class InterstitialAd {

    private final String label;
    private FullScreenContentCallback callback;

    private InterstitialAd(String label) {
        this.label = label;
    }

    /**
     * The ad unit ID is ignored here, unlike the SDK, which loads an ad for that unit.
     */
    public static void load(final Context context, String adUnitId, final AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.online(context)) {
                    loadCallback.onAdLoaded(new InterstitialAd(StandIn.label(request)));
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * In this stub the callback is used with no null check, so setFullScreenContentCallback must
     * come before show, unlike the SDK, where the callback is optional.
     */
    public void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed() || !StandIn.online(activity)) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToShowFullScreenContent(new AdError());
                }
            });
            return;
        }
        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
                .setMessage(label)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAdDismissedFullScreenContent();
                    }
                })
                .show();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
            }
        });
    }
}
