// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/** A rewarded video: preloads one ad for its zone; showing plays it through and grants the reward. */
public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd preloadedAd;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(null, sdk);
    }

    public String getZoneId() { return zoneId; }

    public void preload(final AppLovinAdLoadListener listener) {
        AppLovinAdLoadListener store = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                preloadedAd = ad;
                if (listener != null) listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) listener.failedToReceiveAd(errorCode);
            }
        };
        if (zoneId == null) {
            sdk.getAdService().loadNextAd(com.applovin.sdk.AppLovinAdSize.INTERSTITIAL, store);
        } else {
            sdk.getAdService().loadNextAdForZoneId(zoneId, store);
        }
    }

    public boolean isAdReadyToDisplay() { return preloadedAd != null; }

    public void show(Context context, final AppLovinAdRewardListener rewardListener, final AppLovinAdVideoPlaybackListener videoListener,
                     final AppLovinAdDisplayListener displayListener, final AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = preloadedAd;
        if (ad == null) {
            return;
        }
        preloadedAd = null;
        // Nothing appears on screen: every callback fires at once, with a fixed reward of 1 coins
        // and a fully watched video, whereas AppLovin plays the ad full screen and checks the
        // reward with its server.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (displayListener != null) displayListener.adDisplayed(ad);
            if (videoListener != null) videoListener.videoPlaybackBegan(ad);
            if (rewardListener != null) {
                Map<String, String> response = new HashMap<>();
                response.put("currency", "coins");
                response.put("amount", "1");
                rewardListener.userRewardVerified(ad, response);
            }
            if (videoListener != null) videoListener.videoPlaybackEnded(ad, 100, true);
            if (displayListener != null) displayListener.adHidden(ad);
        });
    }
}
