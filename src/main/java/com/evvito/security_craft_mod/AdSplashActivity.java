/*
 * Shows a splash image picked from the assets by an intent extra and runs a simulated progress bar
 * on a background thread. When the bar finishes, a Continue button appears and leads to
 * MainActivity. An interstitial is loaded on resume whenever none is held, and the bottom banner
 * is loaded once that load has either succeeded or failed. The personalized-ads flag is read from
 * shared preferences in onCreate and can be changed later through the consent form in the options
 * menu. Continue and finish() each show a held interstitial first, and its dismissal or failure
 * calls proceed(), which uses proceedToNext to choose between opening MainActivity and closing.
 */
package com.evvito.security_craft_mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

// Splash screen and ads
public class AdSplashActivity extends AppCompatActivity {


    /**
     * Placed between the asset prefix and imageId, so an extra of "7" gives an asset name ending
     * in "17.jpg".
     */
    String imageVariant = "1";
    /**
     * Built on the main thread, so the runnables posted to it by the progress thread run on the UI
     * thread, where views may be touched.
     */
    private Handler handler = new Handler();

    /**
     * ConsentActivity uses the same preference file and key, so the value read here is the one it
     * stored.
     */
    public static final String PREFS_NAME = "juy8zbyth1hqh4ji";
    private static final String PERSONALIZED_KEY = "fe3652vm3ytddn2xy";
    /**
     * The stored personalized flag. True sends requests as they are; false adds npa=1 to every
     * request.
     */
    private boolean personalizedAds;

    private ProgressBar progressBar;
    private TextView percentText;
    private TextView messageView;
    private Button continueButton;
    private Intent nextIntent;
    /**
     * Goes from 0 to 100, one step at a time, on the progress thread and is read by the posted UI
     * runnables; it is set back to 0 once the bar completes.
     */
    private int progress = 0;
    String imageId;
    /**
     * Null when no ad has loaded or the loaded one has already been shown; it is cleared as soon
     * as an ad shows, so each ad is shown at most once.
     */
    private InterstitialAd interstitialAd;

    private AdView bannerAd; // Bottom banner

    private ConsentForm consentForm; //legacy GDPR...

    @Override
    public void onResume(){
        super.onResume();

        // onResume runs after onCreate, so bannerAd and personalizedAds are set before they are
        // used; coming back to this screen after an ad was shown starts a new fetch.
        if (interstitialAd == null) {
            loadInterstitialAd();   // fetch ad
        }

    }

    /**
     * Set only by the Continue button and cleared by finish(), so an ad dismissed after finish()
     * closes the screen instead of opening MainActivity.
     */
    private boolean proceedToNext; //go on to next activity
    private void loadInterstitialAd() {

        AdRequest interstitialAdRequest;
        // With npa set to "1" in the AdMob extras, the request asks for non-personalized ads.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            interstitialAdRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent(){
                                // The screen moves on only after the user closes the ad.
                                proceed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent(){
                                // Cleared here so that a later finish() or Continue does not try
                                // to show the same ad again.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError){
                                interstitialAd = null;
                                proceed();
                            }
                        });
                        // Both the success and the failure callback load the banner, so it always
                        // follows the interstitial's outcome.
                        loadBannerAd(); // banner is loaded after the interstitial
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError){
                        interstitialAd = null;
                        loadBannerAd();
                    }

                });
    }


    private void loadBannerAd() {
        AdRequest smallAdRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            smallAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            smallAdRequest = new AdRequest.Builder().build();
        }

        // The listener is set right after the load; the banner is hidden if the load fails and
        // shown if it succeeds.
        bannerAd.loadAd(smallAdRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(){
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }


    // additional links for the Options menu ...
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.optionsMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle all menu item clicks here
        switch (item.getItemId()) {
            // Any exception, for example when no app can open the link, is swallowed, and the menu
            // stays on screen.
            case R.id.menuFirstLink:
                Uri website = Uri.parse(getString(R.string.privacyPolicyUrl));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, website));
                }catch(Exception e){
                    // nowhere to go perhaps, do nothing
                }
                break;
            case R.id.menuSecondLink:
                Uri siteMap = Uri.parse(getString(R.string.secondLinkUrl));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, siteMap));
                }catch(Exception e){
                    // do nothing
                }
                break;
            case R.id.menuConsent:
                try {
                    // A choice made here changes personalizedAds, so later interstitial and banner
                    // requests follow it.
                    showConsentForm(); // shows the ads consent form
                }catch(Exception e){
                    // do nothing
                }
                break;

            default:
                // nothing
        }
        // Reports every item as handled, including unknown ones.
        return true;
    }

    private void showAdThenProceed(){

        bannerAd.setVisibility(View.GONE); // Be sure to remove unwanted banner ad

        // If the user presses Continue before the ad has loaded, the screen moves on with no ad.
        if (interstitialAd != null) {
            interstitialAd.show(AdSplashActivity.this);
        } else {
            proceed();  // no ad to show so continue anyway
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_splash);

        // Bottom banner ad view
        bannerAd = findViewById(R.id.bannerAdView);

        // Allow 'personalized' ads if this has been set...
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true when nothing has been stored yet.
        personalizedAds = settings.getBoolean(PERSONALIZED_KEY, true);


        ImageView splash = findViewById(R.id.splashImage);

        // the image id picks the splash image from the assets
        // The extra is appended to the asset name. If it is missing, the name contains "null", the
        // asset open fails and the image is given a null bitmap.
        imageId = getIntent().getStringExtra("uh6bw8x1ygeewja");

        splash.setAdjustViewBounds(true);
        splash.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // If the asset is missing or cannot be decoded, the bitmap is null and the view shows no
        // image.
        splash.setImageBitmap(loadAssetBitmap(this, "W4h8luo/hcfouw9zbe4"+imageVariant+imageId+".jpg"));

        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.percentText);
        messageView = findViewById(R.id.messageText);
        continueButton = findViewById(R.id.continueButton);

        continueButton.setVisibility(View.INVISIBLE);

        // Sleeps 971 ms, then makes 100 steps of 8 to 332 ms each, because nextInt(325) returns 0
        // to 324; the bar takes roughly 0.8 to 33 s after that first pause.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random r = new Random(); // slight variance to the bar appearance
                    progress += 1;
                    SystemClock.sleep( 8 + r.nextInt(325) );
                    // The view update is posted to the handler because views may only be changed
                    // on the UI thread.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            percentText.setText(String.valueOf(progress)+ getString(R.string.percent_suffix));
                        }
                    });
                }
                // Runs after the final step has been posted, so the completion text replaces "100"
                // with the suffix.
                handler.post(new Runnable() {
                    public void run() {
                        messageView.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        percentText.setText(getString(R.string.progress_complete));
                    }
                });

            }
        };


        progressBar.setVisibility(View.VISIBLE);

        // The sleeps run on a separate thread so that they do not block the UI.
        Thread progressThread = new Thread(progressRunnable);
        progressThread.start();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built only on click; proceed() relies on it whenever proceedToNext is true.
                nextIntent = new Intent(AdSplashActivity.this, MainActivity.class);
                proceedToNext = true;               // ALL done here, can now proceed
                showAdThenProceed();  // advertisement first?
            }
        });

    }

    // Asset loading utility method
    public static Bitmap loadAssetBitmap(Context context, String assetName) {

        AssetManager assetManager = context.getResources().getAssets();

        Bitmap bitmap = null;

        try {
            // A missing asset throws an IOException, which is caught, and the method returns null;
            // data that cannot be decoded also gives null from decodeStream.
            InputStream istr = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap; // may be null - caller will need to guard against that
    }

    /**
     * Called when an ad is dismissed or fails to show, and by showAdThenProceed when no ad is
     * held.
     */
    private void proceed() {

        if (proceedToNext) {
            // Opens MainActivity without finishing this one, so the user can return here and
            // onResume will fetch a new ad.
            startActivity(nextIntent);
        } else{
            // Goes through the finish() override below, which may show an ad before closing.
            finish();
        }

    }


    @Override
    public void finish() {

        bannerAd.setVisibility(View.GONE);
        // When the ad shown below is dismissed, proceed() sees false and calls finish() again. By
        // then interstitialAd has been cleared, so the super.finish() branch closes the screen.
        proceedToNext = false;

        if (interstitialAd != null) {
            interstitialAd.show(AdSplashActivity.this);
        } else {

            super.finish();  // no ad to show so simply close this screen
        }

    }



    // Ask the user if app can use 'personalized' ads or not
    private void showConsentForm() {

        // Stays null if the resource string is not a valid URL, and null is then passed to the
        // builder.
        URL privacyUrl = null;
        try {

            privacyUrl = new URL( getString(R.string.privacyPolicyUrl) );
        } catch (MalformedURLException e) {
        }

        // Loading is asynchronous; the form appears only from onConsentFormLoaded, and it offers
        // both personalized and non-personalized options.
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
                    public void onConsentFormClosed( ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                        // Only the two explicit choices are stored, so any other status leaves the
                        // saved value as it is. The field takes a new choice too, so this screen's
                        // next requests follow it.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED) ) {
                            // commit() writes the value synchronously, so the next onCreate reads
                            // the new choice.
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY,
                                    false).commit();
                            personalizedAds = false;

                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED) ) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY,
                                    true).commit();
                            personalizedAds = true;
                        }

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }



}
