// Stand-in for the Google Mobile Ads SDK, which no registry serves here: not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: with a network, a plain strip that says which kind of ad it is. */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * In this stub the listener is called with no null check, so setAdListener must come first,
     * unlike the SDK, where a listener is optional. No ad unit or size is needed either.
     */
    public void loadAd(final AdRequest request) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (!StandIn.online(getContext())) {
                    adListener.onAdFailedToLoad(new LoadAdError());
                    return;
                }
                TextView strip = new TextView(getContext());
                strip.setText(StandIn.label(request));
                strip.setGravity(Gravity.CENTER);
                strip.setPadding(0, 24, 0, 24);
                strip.setBackgroundColor(Color.DKGRAY);
                strip.setTextColor(Color.WHITE);
                addView(strip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adListener.onAdLoaded();
            }
        });
    }
}
