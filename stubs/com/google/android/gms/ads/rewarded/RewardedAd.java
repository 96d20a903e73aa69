// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPresentation;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;

public abstract class RewardedAd {
    /** The reward of every rewarded ad of the stand-in. */
    public static final RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override public int getAmount() { return 1; }
        @Override public String getType() { return "reward"; }
    };

    private final FullScreenPresentation presentation = new FullScreenPresentation();
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean immersiveMode;

    protected RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo(adUnitId + "-" + System.nanoTime(),
                Collections.singletonList(new AdapterResponseInfo("AdMob Network", null)));
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        FullScreenPresentation.load(adUnitId, callback, new RewardedAd(adUnitId) {});
    }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    /**
     * Always amount 1 of type "reward" here; the SDK returns the reward configured for the ad
     * unit.
     */
    public RewardItem getRewardItem() { return DEFAULT_REWARD; }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }
    /**
     * Only stored and never read by show, whereas the SDK shows the ad in immersive mode when it
     * is set.
     */
    public void setImmersiveMode(boolean immersiveMode) { this.immersiveMode = immersiveMode; }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        presentation.show(activity, fullScreenContentCallback, () -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(DEFAULT_REWARD);
            }
        });
    }
}
