// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** A banner view: renders a served ad as a plain placeholder and reports a click when tapped. */
public class AppLovinAdView extends FrameLayout {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAd renderedAd;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
        setOnClickListener(v -> {
            if (renderedAd != null && clickListener != null) {
                clickListener.adClicked(renderedAd);
            }
        });
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) { this.displayListener = listener; }
    public void setAdClickListener(AppLovinAdClickListener listener) { this.clickListener = listener; }
    public void setAdLoadListener(AppLovinAdLoadListener listener) { this.loadListener = listener; }

    public void renderAd(AppLovinAd ad) {
        if (renderedAd != null && displayListener != null) {
            displayListener.adHidden(renderedAd);
        }
        renderedAd = ad;
        removeAllViews();
        // Only a fixed text placeholder is shown, whereas AppLovin's view renders the served ad's
        // creative.
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0, 120, 200));
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }

    public void destroy() {
        if (renderedAd != null && displayListener != null) {
            displayListener.adHidden(renderedAd);
        }
        renderedAd = null;
        removeAllViews();
    }
}
