// Stand-in for the Google Mobile Ads SDK's AdMob adapter, which no registry serves here: not the real SDK.
package com.google.ads.mediation.admob;

/** Only a key: ad requests keep their AdMob extras bundle under this class. */
public class AdMobAdapter {
}
