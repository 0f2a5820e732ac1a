// Stand-in for the Google Mobile Ads SDK, which no registry serves here: not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {}

    /**
     * Initializes nothing and ignores the context; the status passed on has no adapter entries.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }
}
