/*
 * Shows six numbered slots that each open ImageProgressActivity with a slot number extra, and puts
 * an interstitial ad in front of that launch when one is loaded. A click stores its Intent in
 * targetIntent and calls showInterstitial. That method either starts the Intent at once or shows
 * the ad, and then the ad's dismiss or show-failure callback starts the stored Intent. onResume
 * reloads the interstitial whenever none is held, and each load outcome then requests the banner.
 * The options menu opens the consent form, whose choice is saved to shared preferences and to
 * personalizedAds, which decides whether later ad requests carry the non-personalized flag.
 */
package com.evvito.security_craft_mod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {
	/**
	 * Preference key under PREFS_NAME for the ad choice: true means personalized, false means
	 * non-personalized.
	 */
	private static final String PERSONALIZED_ADS_KEY = "fe3652vm3ytddn2xy";
	/**
	 * Name of the preferences file that both onCreate and the consent form callback open, so both
	 * read and write the same stored choice.
	 */
	public static final String PREFS_NAME = "juy8zbyth1hqh4ji";
	/**
	 * A loaded ad that has not been shown yet. Null means none is ready, which makes onResume
	 * start a load and makes showInterstitial launch the target directly.
	 */
	private InterstitialAd interstitialAd = null;
	private AdView bannerAd;
	/**
	 * Set by every slot click just before showInterstitial. Ad callbacks may read it later through
	 * launchTargetActivity, so it must hold the clicked slot's Intent by the time the ad closes.
	 */
	private Intent targetIntent;
	private boolean personalizedAds;
	private LinearLayout adLayout;
	private LinearLayout placeholderLayout;
	private ConsentForm consentForm;
	@Override  public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first interstitial load starts here. The
		// placeholder covers the ad layout until a load callback swaps them back.
		if (interstitialAd == null) { placeholderLayout.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.GONE);
					loadInterstitialAd();
		}
	}
	/**
	 * Both load outcomes make the ad layout visible, hide the placeholder and then request the
	 * banner. The banner request therefore waits until the interstitial load has finished, whether
	 * it succeeded or not.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest;
		if (!personalizedAds) {
			// "npa" asks AdMob for non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else {
			adRequest = new AdRequest.Builder().build(); }

		InterstitialAd.load(this, getString(R.string.interstitialAdUnitId),
				adRequest, new InterstitialAdLoadCallback() { @Override  public void onAdFailedToLoad(LoadAdError loadAdError) {
					// On failure the field stays null, so the next click goes straight to the
					// target and the next onResume tries to load again.
					adLayout.setVisibility(View.VISIBLE); placeholderLayout.setVisibility(View.GONE); interstitialAd = null; loadBannerAd(); }
					@Override 	public void onAdLoaded(InterstitialAd result) {
						adLayout.setVisibility(View.VISIBLE); placeholderLayout.setVisibility(View.GONE); interstitialAd = result;
						// The callback is attached as soon as the ad loads, before it can be
						// shown, so closing the ad always leads on to the stored target Intent.
						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() { @Override  public void onAdDismissedFullScreenContent() {
									launchTargetActivity();
								}
								// Clearing the field as soon as the ad appears means a later click
								// launches directly, and the onResume that follows the user's
								// return loads a fresh ad.
								@Override  public void onAdShowedFullScreenContent() { interstitialAd = null; }
								// If the ad fails to show, the user still reaches the target, and
								// the spent ad is cleared, so the next onResume loads a new one.
								@Override public void onAdFailedToShowFullScreenContent(AdError error) { interstitialAd = null; launchTargetActivity();
								}
							});
					loadBannerAd(); }
	});
	}
	/**
	 * Builds its request the same way as loadInterstitialAd. The listener then shows the banner
	 * view when an ad loads and hides it when the load fails.
	 */
	private void loadBannerAd() {    
		AdRequest adRequest;
    if (!personalizedAds) {
			// "npa" asks AdMob for non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else {
			adRequest = new AdRequest.Builder().build(); }
		bannerAd.loadAd(adRequest);
		bannerAd.setAdListener(new AdListener() {
			@Override  public void onAdFailedToLoad(LoadAdError error) { bannerAd.setVisibility(View.GONE); }
			@Override public void onAdLoaded() { bannerAd.setVisibility(View.VISIBLE);
			}
		});
												}

	@Override  public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.optionsMenu, menu);
		return true;
	}
	/**
	 * Each action runs in its own try block, and exceptions are swallowed, for example when no app
	 * can handle a link. The method returns true for any item, including items it does not match.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		Uri uri;
		int itemId = item.getItemId();
		if (itemId == R.id.menuConsent) { try { showConsentForm(); } catch (Exception e) { } }
		else if (itemId == R.id.menuSecondLink) { uri = Uri.parse(getString(R.string.secondLinkUrl));
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
				}}
		else if (itemId == R.id.menuFirstLink) { uri = Uri.parse(getString(R.string.privacyPolicyUrl));
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
			}}
		return true;
	}
	/**
	 * The banner is hidden before the launch. With no loaded ad the target starts at once;
	 * otherwise the launch waits for the ad's dismiss or show-failure callback.
	 */
	private void showInterstitial() {
		bannerAd.setVisibility(View.GONE);
    if (interstitialAd == null) { launchTargetActivity(); } 
		else { interstitialAd.show(MainActivity.this);
		}
	}
	@Override  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		setTheme(R.style.appTheme);

		bannerAd = findViewById(R.id.bannerAdView);
		
		SharedPreferences sharedPreferences = getSharedPreferences( PREFS_NAME, MODE_PRIVATE);
		// Personalized ads stay on until the consent form stores a choice. The consent form
		// updates both the preference and this field, so a new choice holds for the next requests.
		personalizedAds = sharedPreferences.getBoolean( PERSONALIZED_ADS_KEY, true);
		adLayout = findViewById(R.id.adLayout);
		placeholderLayout = findViewById(R.id.placeholderLayout);

		// Slots 1 to 6 repeat one pattern. The label reads modName plus " # n", and both the image
		// button and the plain button build a new Intent with "uh6bw8x1ygeewja" set to n as a
		// string. For slot 3, either control puts "3" under that key. Each click builds a fresh
		// Intent, so an earlier slot's extra is never carried over.
		final ImageButton button1ImageButton = findViewById(R.id.slot1ImageButton);
		TextView button1label = findViewById(R.id.slot1Label);
		button1label.setText(getString(R.string.modName) + " # 1");
		button1ImageButton.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "1");
				showInterstitial(); }
				});
		Button button1more = findViewById(R.id.slot1Button);
		button1more.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {

				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "1");
				showInterstitial();
				}
		});

		final Button button2more = findViewById(R.id.slot2Button);
		TextView button2label = findViewById(R.id.slot2Label);
		final ImageButton button2ImageButton = findViewById(R.id.slot2ImageButton);
		button2label.setText(getString(R.string.modName) + " # 2");
		button2ImageButton.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "2");
				showInterstitial(); } });
		button2more.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "2");
				showInterstitial(); } });

		final Button button3more = findViewById(R.id.slot3Button);
		TextView button3label = findViewById(R.id.slot3Label);
		final ImageButton button3ImageButton = findViewById(R.id.slot3ImageButton);
		button3label.setText(getString(R.string.modName) + " # 3");
		button3ImageButton.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "3");
				showInterstitial();
				}
				}
		);
		button3more.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "3");
				showInterstitial();
				}
		});

		final Button button4more = findViewById(R.id.slot4Button);
		TextView button4label = findViewById(R.id.slot4Label);
		final ImageButton button4ImageButton = findViewById(R.id.slot4ImageButton);
		button4label.setText(getString(R.string.modName) + " # 4");
		button4ImageButton.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "4");
				showInterstitial();
				}
				}
		);
		button4more.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "4");
				showInterstitial();
				}
		});

		final ImageButton button5ImageButton = findViewById(R.id.slot5ImageButton);
		TextView button5label = findViewById(R.id.slot5Label);
		button5label.setText(getString(R.string.modName) + " # 5");
		button5ImageButton.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "5");
				showInterstitial();
				}
				}
		);
		Button button5more = findViewById(R.id.slot5Button);
		button5more.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {

				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "5");
				showInterstitial();
				}
		});

		final ImageButton button6ImageButton = findViewById(R.id.slot6ImageButton);
		TextView button6label = findViewById(R.id.slot6Label);
		button6label.setText(getString(R.string.modName) + " # 6");
		button6ImageButton.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "6");
				showInterstitial(); }
				});
		Button button6more = findViewById(R.id.slot6Button);
		button6more.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {

				targetIntent = new Intent(MainActivity.this, ImageProgressActivity.class);
				targetIntent.putExtra("uh6bw8x1ygeewja", "6");
				showInterstitial();
				}
		});

		}
	/**
	 * Starts whichever Intent the most recent slot click stored. It is reached from
	 * showInterstitial and from the two ad callbacks.
	 */
	private void launchTargetActivity() {
		startActivity(targetIntent);
	}

	/**
	 * The form is kept in a field because the listener must call show on it. load starts the
	 * request, and the form appears only when onConsentFormLoaded fires. If the privacy URL is
	 * malformed, url stays null and is passed to the builder unchanged.
	 */
	private void showConsentForm() {
		URL url = null;
		try {
			url = new URL(getString(R.string.privacyPolicyUrl));
		} catch (MalformedURLException ignored) {}
		consentForm = new ConsentForm.Builder(this, url)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() { consentForm.show(); }
					@Override  public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
				
						// Only NON_PERSONALIZED and PERSONALIZED change the setting. Any other
						// status leaves the preference and the field as they were. commit writes
						// the value synchronously, before the field changes.
						if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
							SharedPreferences sharedPreferences = getSharedPreferences( PREFS_NAME, MODE_PRIVATE);
							sharedPreferences.edit().putBoolean( PERSONALIZED_ADS_KEY, false).commit();
							// Updating the field makes the next interstitial and banner requests
							// use the new choice. An ad already loaded keeps the setting it was
							// requested with.
							personalizedAds = false;
						}
						if (consentStatus == ConsentStatus.PERSONALIZED) { SharedPreferences sharedPreferences = getSharedPreferences( PREFS_NAME, MODE_PRIVATE);
							sharedPreferences.edit().putBoolean( PERSONALIZED_ADS_KEY, true).commit();
							personalizedAds = true;
						}
									}
					// Load errors are not acted on, so when loading fails the form never appears
					// and the stored choice is left as it was.
					@Override  public void onConsentFormError(String errorDescription) {
					}
					@Override  public void onConsentFormOpened() {
					}
	})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
		consentForm.load();
	}
}
