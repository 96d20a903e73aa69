// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdVideoPlaybackListener videoListener;

            @Override public void setAdDisplayListener(AppLovinAdDisplayListener listener) { displayListener = listener; }
            // Click and load listeners are dropped here, so no click is ever reported, unlike
            // AppLovin, which calls the click listener when the ad is tapped.
            @Override public void setAdClickListener(AppLovinAdClickListener listener) {}
            @Override public void setAdLoadListener(AppLovinAdLoadListener listener) {}
            @Override public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) { videoListener = listener; }

            /** Displays the ad, plays it through and hides it. */
            @Override
            public void showAndRender(final AppLovinAd ad) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (displayListener != null) displayListener.adDisplayed(ad);
                    if (videoListener != null) {
                        videoListener.videoPlaybackBegan(ad);
                        videoListener.videoPlaybackEnded(ad, 100, true);
                    }
                    if (displayListener != null) displayListener.adHidden(ad);
                });
            }
        };
    }
}
