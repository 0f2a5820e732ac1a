package com.evvito.security_craft_mod;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

// Asks for ad consent, initializes ads and opens MainActivity
public class ConsentActivity extends AppCompatActivity {

    // Utility to allow a 'personalized' ad ...
    public static final String PREFS_NAME = "juy8zbyth1hqh4ji";
    /**
     * Same name and key as AdSplashActivity, which reads the value written here.
     */
    private static final String PERSONALIZED_KEY = "fe3652vm3ytddn2xy";
    private ConsentForm consentForm;

    /**
     * Outside the EEA, ads are personalized. Inside it, the stored consent decides, and an unknown
     * status shows the form. A failed lookup falls back to non-personalized ads.
     */
    private void requestConsentInfo() {


        String[] publisherIds = {getString(R.string.publisher_id)};

        ConsentInformation consentInformation = ConsentInformation.getInstance(ConsentActivity.this);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {


                        case PERSONALIZED:
                            // User prefers to see personalized ads. Initialize the mobile ads SDK
                            initializeAds(true);
                            break;

                        case NON_PERSONALIZED:
                            // User prefers to see non-personalized ads. Initialize the mobile ads SDK
                            initializeAds(false);

                            break;

                        case UNKNOWN:
                            // The user has not explicitly granted or denied consent. You can request
                            // consent by following the steps below.

                            showConsentForm();

                            break;

                        default:
                            // nothing

                    }


                } else {

                    initializeAds(true);  // user outside the EEA
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                initializeAds(false);   // fallback to show non-personalized ads
            }

        });

    }

    /**
     * Initializes the mobile ads SDK, stores the consent choice and opens MainActivity.
     */
    private void initializeAds( final boolean personalized ) {

        // The choice is saved with commit(), which writes synchronously, before MainActivity
        // starts, so the next screen reads the new value.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY,
                        personalized).commit();

                Intent intent = new Intent(ConsentActivity.this, MainActivity.class);
                startActivity(intent);

                finish();   // end point of this screen
            }
        });       // initialize

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consent);

        requestConsentInfo();


    }



    /**
     * privacyUrl stays null if the string resource is not a valid URL.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {

            privacyUrl = new URL( getString(R.string.privacyPolicyUrl) );
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }


                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                        // Any status but PERSONALIZED, a close without a choice included, goes on
                        // with non-personalized ads, as a form error does.
                        if (!consentStatus.equals(ConsentStatus.PERSONALIZED) ) {

                            initializeAds(false);
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED) ) {

                            initializeAds(true);
                        }

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                        initializeAds(false); // fallback to non-personalized ads
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();

    }

}
