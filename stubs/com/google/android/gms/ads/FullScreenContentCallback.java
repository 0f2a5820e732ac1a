// Stand-in for the Google Mobile Ads SDK, which no registry serves here: not the real SDK.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdClicked and onAdImpression, which this stub lacks.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
