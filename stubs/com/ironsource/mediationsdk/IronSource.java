// Stand-in for the ironSource mediation SDK, demand-only API (com.ironsource.sdk:mediationsdk, not served): only the members this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Demand-only ads per instance id: an initialized ad unit and a non-empty instance id load; a loaded instance shows once. */
public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Set<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static final Map<String, String> metaData = new HashMap<>();
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewarded = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;
    private static Boolean consent;
    private static String appKey;

    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        if (appKey == null || appKey.trim().isEmpty()) {
            return;
        }
        IronSource.appKey = appKey;
        for (AD_UNIT unit : adUnits) {
            initializedUnits.add(unit);
        }
    }

    public static void setMetaData(String key, String value) { metaData.put(key, value); }
    public static String getMetaData(String key) { return metaData.get(key); }
    public static void setConsent(boolean consent) { IronSource.consent = consent; }
    /**
     * Both do nothing in this stub, while the real SDK expects them from the host activity's
     * onPause and onResume.
     */
    public static void onPause(Activity activity) {}
    public static void onResume(Activity activity) {}

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) { interstitialListener = listener; }
    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) { rewardedListener = listener; }

    public static void loadISDemandOnlyInterstitial(Activity activity, final String instanceId) {
        post(() -> {
            IronSourceError error = loadError(AD_UNIT.INTERSTITIAL, activity, instanceId);
            if (interstitialListener == null) return;
            if (error != null) {
                interstitialListener.onInterstitialAdLoadFailed(instanceId, error);
            } else {
                readyInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) { return readyInterstitials.contains(instanceId); }

    /**
     * No ad screen opens in this stub: a ready instance reports opened and then closed at once,
     * whereas the real SDK reports closed only when the user dismisses the full-screen ad.
     */
    public static void showISDemandOnlyInterstitial(final String instanceId) {
        post(() -> {
            if (interstitialListener == null) return;
            if (!readyInterstitials.remove(instanceId)) {
                interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                return;
            }
            interstitialListener.onInterstitialAdOpened(instanceId);
            interstitialListener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, final String instanceId) {
        post(() -> {
            IronSourceError error = loadError(AD_UNIT.REWARDED_VIDEO, activity, instanceId);
            if (rewardedListener == null) return;
            if (error != null) {
                rewardedListener.onRewardedVideoAdLoadFailed(instanceId, error);
            } else {
                readyRewarded.add(instanceId);
                rewardedListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) { return readyRewarded.contains(instanceId); }

    /**
     * As with interstitials, nothing is shown: opened, rewarded and closed follow at once, while
     * the real SDK grants the reward after the video has played.
     */
    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        post(() -> {
            if (rewardedListener == null) return;
            if (!readyRewarded.remove(instanceId)) {
                rewardedListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                return;
            }
            rewardedListener.onRewardedVideoAdOpened(instanceId);
            rewardedListener.onRewardedVideoAdRewarded(instanceId);
            rewardedListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, final String placementName) {
        post(() -> {
            if (banner.destroyed || banner.getBannerListener() == null) return;
            if (!initializedUnits.contains(AD_UNIT.BANNER)) {
                banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "Banner ad unit is not initialized"));
                return;
            }
            banner.loaded = true;
            banner.removeAllViews();
            banner.addView(BannerPlaceholder.create(banner.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            banner.getBannerListener().onBannerAdLoaded();
            banner.getBannerListener().onBannerAdScreenPresented();
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        banner.loaded = false;
        banner.removeAllViews();
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, final ISDemandOnlyBannerLayout banner, final String instanceId) {
        post(() -> {
            if (banner.destroyed || banner.getBannerDemandOnlyListener() == null) return;
            IronSourceError error = loadError(AD_UNIT.BANNER, activity, instanceId);
            if (error != null) {
                banner.getBannerDemandOnlyListener().onBannerAdLoadFailed(instanceId, error);
                return;
            }
            banner.instanceId = instanceId;
            banner.removeAllViews();
            banner.addView(BannerPlaceholder.create(banner.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            banner.getBannerDemandOnlyListener().onBannerAdLoaded(instanceId);
            banner.getBannerDemandOnlyListener().onBannerAdShown(instanceId);
        });
    }

    /**
     * Does nothing in this stub; the real SDK tears down the banner of this instance id.
     */
    public static void destroyISDemandOnlyBanner(String instanceId) {}

    private static IronSourceError loadError(AD_UNIT unit, Activity activity, String instanceId) {
        if (!initializedUnits.contains(unit)) {
            return new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, unit + " is not initialized");
        }
        if (activity == null) {
            return new IronSourceError(IronSourceError.ERROR_DO_IS_LOAD_MISSING_ACTIVITY, "Missing activity");
        }
        if (instanceId == null || instanceId.trim().isEmpty()) {
            return new IronSourceError(IronSourceError.ERROR_CODE_INVALID_KEY_VALUE, "Invalid instance id");
        }
        return null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
