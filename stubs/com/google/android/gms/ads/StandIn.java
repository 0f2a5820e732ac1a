// Stand-in for the Google Mobile Ads SDK, which no registry serves here: not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * What the ad and consent stand-ins share: the device's network state, callbacks posted to the
 * main looper, and the word an ad shows for its request.
 */
public final class StandIn {

    private StandIn() {}

    public static boolean online(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String label(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        return extras != null && "1".equals(extras.getString("npa")) ? "Ad (non-personalised)" : "Ad";
    }
}
