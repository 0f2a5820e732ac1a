// Stand-in for the ad Consent SDK, which no registry serves here: not the real SDK.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
