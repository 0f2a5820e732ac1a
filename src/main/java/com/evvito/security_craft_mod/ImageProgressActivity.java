/*
 * Shows an image from the app's assets, picked by a name passed in the launching intent, and lets
 * the user run two timed progress phases. The phases run on a background thread that posts each
 * step to the UI through a Handler. After both phases, the continue button builds an intent to
 * AdSplashActivity with the same name. If an interstitial is loaded it is shown first, and its
 * dismiss or show-failure callback calls proceedToNext, which either starts that intent or
 * finishes, depending on launchNext. finish is overridden the same way, and every ad request
 * follows a personalization flag that comes from shared preferences and is updated by the consent
 * form in the options menu.
 */
package com.evvito.security_craft_mod;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

public class ImageProgressActivity extends AppCompatActivity {

    private AdView bannerAd;
    /**
     * Set true by the continue button and false by finish; proceedToNext reads it to decide
     * whether the end of an interstitial starts nextIntent or closes the activity.
     */
    private boolean launchNext;
    /**
     * Holds a loaded interstitial that has not been shown yet; callbacks reset it to null once it
     * shows or fails to show, so onResume loads a fresh one.
     */
    private InterstitialAd interstitialAd;
    /**
     * Picks personalized or non-personalized requests for both the interstitial and the banner;
     * set in onCreate and again by the consent form.
     */
    private boolean personalizedAds;
    private Intent nextIntent;
    /**
     * The preference file and key record that the rating dialog has already been handled, so it
     * appears at most once per install.
     */
    private static final String RATING_SHOWN_KEY = "bnanzzj5dcf035mc";
    public static final String RATING_PREFS = "Jtmuaux2fqcbxkcz";
    /**
     * Wall-clock time in whole seconds, taken in onCreate and compared with the show_rating_after
     * resource.
     */
    long nowSeconds;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button continueButton, startButton;
    /**
     * Shared between the worker thread, which increments it, and posted UI runnables, which read
     * whatever value it holds when they run rather than the value at posting time.
     */
    private int progress = 0;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper; the
     * worker thread posts every view update through it.
     */
    private Handler handler = new Handler();
    String imageName;
    private ConsentForm consentForm;
    public static final String CONSENT_PREFS = "juy8zbyth1hqh4ji";
    private static final String PERSONALIZED_KEY = "fe3652vm3ytddn2xy";
    /**
     * Joined into the asset path between the folder prefix and the image name.
     */
    String imageVariant = "1";


    //load an interstitial whenever none is ready
    @Override
    public void onResume() {
        super.onResume();
        // A ready ad is kept rather than replaced; only after one has shown or failed does the
        // null field trigger a new load on return.
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest;
        // The "npa" extra set to "1" asks AdMob for non-personalized ads; with personalization
        // allowed the plain request is used.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interAd) {
                        interstitialAd = interAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                proceedToNext();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as it is on screen so the same ad is never shown
                                // twice and finish's second call falls through to super.finish.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
                                proceedToNext();
                            }
                        });

                        // The banner is requested only after the interstitial load finishes, on
                        // success and on failure alike.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }

        // The listener toggles visibility, so the banner stays hidden when no ad fills.
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.optionsMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Each branch swallows exceptions, so a missing browser or consent form error leaves the
        // user on this screen; true is returned for every item.
        switch (menuItem.getItemId()) {
            case R.id.menuFirstLink:
                Uri menuFirstLink = Uri.parse(getString(R.string.privacyPolicyUrl));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, menuFirstLink));
                } catch (Exception e) {
                }
                break;
            case R.id.menuSecondLink:
                Uri menuSecondLink = Uri.parse(getString(R.string.secondLinkUrl));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, menuSecondLink));
                } catch (Exception e) {
                }
                break;
            case R.id.menuConsent:
                try {
                    showConsentForm();
                } catch (Exception e) {
                }
                break;
        }
        return true;
    }

    private void showAdAndProceed() {
        // The banner is hidden before the full-screen ad or the next screen appears.
        bannerAd.setVisibility(View.GONE);

        if (interstitialAd != null) {
            interstitialAd.show(ImageProgressActivity.this);
        } else {
            proceedToNext();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_progress);

        bannerAd = findViewById(R.id.bannerAdView);

        final SharedPreferences consentPref = getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE);

        // With no stored choice, ads are personalized. A consent change made in the menu later
        // updates the field as well.
        personalizedAds = consentPref.getBoolean(PERSONALIZED_KEY, true);

        final ImageView imageView = findViewById(R.id.imageView);
        // The same name is forwarded unchanged to the next activity; if the extra is absent the
        // path contains "null", the asset open fails and the view gets a null bitmap.
        imageName = getIntent().getStringExtra("uh6bw8x1ygeewja");
        imageView.setAdjustViewBounds(true); // set the ImageView bounds to match the drawable
// set the ImageView to preserve the aspect ratio
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path is the folder prefix, then imageVariant "1", then the name, then ".jpg".
        imageView.setImageBitmap(loadAssetBitmap(this, "W4h8luo/hcfouw9zbe4" + imageVariant + imageName + ".jpg"));
        nowSeconds = System.currentTimeMillis() / 1000;

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);
        continueButton.setVisibility(View.INVISIBLE);

        // The resource must hold a plain integer of epoch seconds, since Long.parseLong throws on
        // anything else.
        long showRatingOn = Long.parseLong(getString(R.string.show_rating_after));

        if (nowSeconds > showRatingOn) {
            showRatingDialog();
        }

        final Runnable runnable = new Runnable() {
            public void run() {
                // First phase: 100 steps, each sleeping nextInt(345) + 8, so 8 to 352 ms, about 18
                // seconds on average after the 971 ms start delay.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random rand = new Random();
                    // Incrementing before posting means the loop ends exactly when progress
                    // reaches 100.
                    progress = progress + 1; // Make sure to do computing task before posting to handler
                    SystemClock.sleep(rand.nextInt(345) + 8);

                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.first_progress_suffix));
                        }
                    });
                }

                handler.post(new Runnable() {
                    public void run() {

                        // This reset runs on the UI thread; the worker sleeps 1233 ms afterwards
                        // so it has taken effect before the second loop tests progress < 100.
                        progress = 0;
                        progressText.setText(getString(R.string.first_progress_done));
                    }
                });

                SystemClock.sleep(1233);
                while (progress < 100) {
                    Random rand = new Random();
                    progress = progress + 1; // Make sure to do computing task before posting to handler
                    // Second phase steps sleep 5 to 202 ms, about 10 seconds for 100 steps on
                    // average.
                    SystemClock.sleep(rand.nextInt(198) + 5);

                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.second_progress_suffix));
                        }
                    });
                }
                handler.post(new Runnable() {
                    public void run() {
                        // Continue becomes visible only after both phases have completed.
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.second_progress_done));
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling start keeps a second worker thread from running against the same
                // progress field.
                startButton.setEnabled(false);

                new Thread(runnable).start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The controls are reset so that when the user comes back to this activity, which
                // stays in the back stack, the phases can be run again.
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                nextIntent = new Intent(ImageProgressActivity.this, AdSplashActivity.class);
                // Set before showAdAndProceed so either the interstitial callbacks or the direct
                // path start nextIntent instead of finishing.
                launchNext = true;

                nextIntent.putExtra("uh6bw8x1ygeewja", imageName);
                showAdAndProceed();

            }
        });
    }

    /**
     * Shows the rating dialog only if the stored flag is false; ratings of 3 or less show a toast,
     * higher ones open the store listing.
     */
    private void showRatingDialog() {
        SharedPreferences prefs = getSharedPreferences(
                RATING_PREFS, Context.MODE_PRIVATE);
        boolean ratingShown = prefs.getBoolean(RATING_SHOWN_KEY, false);
        if (!ratingShown) {
            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageProgressActivity.this);

                View v = inflater.inflate(R.layout.rating_dialog, null);
                final RatingBar ratingBar = v.findViewById(R.id.ratingBar);

                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(this.getString(R.string.rating_submit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                float rating = ratingBar.getRating();
                                if (rating <= 3) {
                                    Toast.makeText(ImageProgressActivity.this, getString(R.string.low_rating_message),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    try {
                                        // The market scheme is tried first; when no app handles
                                        // it, ActivityNotFoundException falls back to the web
                                        // listing.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                                + getApplicationContext().getPackageName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                                + getApplicationContext().getPackageName())));

                                    }
                                }
                            }
                        });

                alertDialog.setView(v);
                alertDialog.setTitle(getString(R.string.rating_title));
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Written after the try, so the dialog counts as handled even if building or showing
            // it threw; commit writes synchronously.
            prefs.edit().putBoolean(RATING_SHOWN_KEY, true).commit();
        }
    }

    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode the stream.
     */
    public static Bitmap loadAssetBitmap(Context ctx, String filename) {
        AssetManager assetManager = ctx.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(filename);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reached from the continue button when no interstitial is ready, or from interstitial
     * callbacks after it closes or fails.
     */
    private void proceedToNext() {
        if (launchNext) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);

        // Clearing the flag makes the interstitial's dismiss callback call finish again; by then
        // the field is null, so that second call reaches super.finish.
        launchNext = false;

        if (interstitialAd != null) {
            interstitialAd.show(ImageProgressActivity.this);
        } else {
            super.finish();
        }
    }

    private void showConsentForm() {
        // Stays null if the resource string is not a valid URL, and is passed to the builder as
        // is.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(ImageProgressActivity.this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {

                        // The form is shown only from this callback, since load is asynchronous.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the two explicit statuses update the stored flag and the field; any
                        // other status leaves both unchanged.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences mSharedPrefs =
                                    getSharedPreferences(
                                            CONSENT_PREFS, Context.MODE_PRIVATE);

                            mSharedPrefs.edit().putBoolean(
                                    PERSONALIZED_KEY, false
                            ).commit();
                            // Later requests use the new setting without a restart; an
                            // interstitial already loaded keeps the request it was made with.
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences mSharedPrefs =
                                    getSharedPreferences(
                                            CONSENT_PREFS, Context.MODE_PRIVATE);

                            mSharedPrefs.edit().putBoolean(
                                    PERSONALIZED_KEY, true
                            ).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();


        // Starts the asynchronous load; the listener above shows the form and stores the user's
        // choice.
        consentForm.load();
    }


}
