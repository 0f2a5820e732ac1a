// Stand-in for the ad Consent SDK, which no registry serves here: not the real SDK.
package com.google.ads.consent;

/** Set by a test through ConsentInformation.setDebugGeography: no location service runs here. */
public enum DebugGeography {
    /**
     * The Consent SDK also defines DEBUG_GEOGRAPHY_DISABLED and DEBUG_GEOGRAPHY_EEA; this stub has
     * only this value.
     */
    DEBUG_GEOGRAPHY_NOT_EEA
}
