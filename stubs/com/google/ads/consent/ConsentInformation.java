// Stand-in for the ad Consent SDK, which no registry serves here: not the real SDK.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.StandIn;

/**
 * Keeps the status the user last chose in the consent form (UNKNOWN before), across restarts.
 * With no location service here, the location counts as in the EEA or unknown unless a test set
 * DEBUG_GEOGRAPHY_NOT_EEA.
 */
public class ConsentInformation {

    private static ConsentInformation instance;
    private final Context context;
    private DebugGeography debugGeography;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** One for the application; a new application (as each test has) gets a new one. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs().getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs().edit().putString("status", consentStatus.name()).apply();
    }

    /**
     * No server is asked here. The stored status is reported once there is a network and the first
     * publisher ID is not empty, unlike the Consent SDK, which fetches consent and location from
     * its server.
     */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.online(context)) {
                    listener.onFailedToUpdateConsentInfo("No network");
                } else if (publisherIds.length == 0 || TextUtils.isEmpty(publisherIds[0])) {
                    listener.onFailedToUpdateConsentInfo("No publisher id");
                } else {
                    listener.onConsentInfoUpdated(getConsentStatus());
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }
}
