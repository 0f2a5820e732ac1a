// Stand-in for the Google Mobile Ads SDK, which no registry serves here: not the real SDK.
package com.google.android.gms.ads;

/**
 * Only the load callbacks are here; the SDK's AdListener also has onAdOpened, onAdClosed,
 * onAdClicked and onAdImpression.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
