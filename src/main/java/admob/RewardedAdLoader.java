/*
 * Adapts an AdMob rewarded ad to the app's AdAdapter2 interface. load builds a request through
 * AdRequestFactory and registers RewardedLoadCallback, which stores the loaded RewardedAd in this
 * loader's rewardedAd field and wires paid events to the AdCallback. showAd reads that field,
 * attaches a fresh RewardedContentCallback and RewardListener, and shows the ad. The nested
 * listeners hold the callback, error mapper and loader only weakly, so their events stop once
 * those objects are collected.
 */
package admob;

import ads.marker.LoggerProvider;
import app.ads.api.AdAdapter2;
import app.ads.api.AdCallback;
import app.ads2.AdRevenueParamsKt;
import errors.AdErrorCode;
import errors.ErrorReason;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RewardedAdLoader implements AdAdapter2 {

    public final AdmobPlacementData placementData;
    public final AdmobPayloadData payloadData;
    public final AdRequestFactory requestFactory;
    public final AdConfigReader config;
    public final AdErrorMapper errorMapper;
    public final boolean childDirected;

    public RewardedLoadCallback loadListener;
    public RewardedContentCallback fullScreenListener;

    public AdCallback callback;
    public RewardedAd rewardedAd;

    public RewardedAdLoader(Map pctMap, Map pcpMap, boolean childDirected, AdRequestFactory requestFactory, AdConfigReader config) {
        this.placementData = AdmobPlacementData.Companion.fromMap(pctMap);
        this.payloadData = AdmobPayloadData.Companion.fromMap(pcpMap);
        this.requestFactory = requestFactory;
        this.config = config;
        this.errorMapper = new AdErrorMapper();
        this.childDirected = childDirected;
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void load(Activity activity, final AdCallback callback) {
        LoggerProvider.getLogger().debug("Load called");
        // load has to run before showAd, which reports through the callback stored here.
        this.callback = callback;

        loadListener = new RewardedLoadCallback(this, callback, errorMapper);

        final String placement = placementData.getPlacement();

        final AdRequest adRequest = requestFactory.buildRequest(activity.getApplicationContext(), childDirected, config, payloadData);

        requestFactory.loadRewardedAd(activity, placement, loadListener, adRequest);
        LoggerProvider.getLogger().debug("Request sent");
    }

    @Override
    public void showAd(Activity activity) {
        LoggerProvider.getLogger().debug("show called");

        // Ready means only that the load callback has stored an ad; otherwise the show fails with
        // AD_NOT_READY.
        if (rewardedAd != null) {
            // onAdShown is sent before the SDK show call, which is why onAdShowedFullScreenContent
            // does nothing.
            callback.onAdShown();

            // Listeners are made on each show, and the content callback is attached before
            // showRewardedAd so the dismiss and show-failure events of this display are delivered.
            fullScreenListener = new RewardedContentCallback(callback, errorMapper);
            RewardListener rewardListener = new RewardListener(callback);
            requestFactory.setRewardedFullScreenListener(rewardedAd, fullScreenListener);
            requestFactory.showRewardedAd(rewardedAd, activity, rewardListener);
        } else {
            callback.onShowError(new ErrorReason(AdErrorCode.AD_NOT_READY, "Admob rewarded ad not ready to show"));
        }
        LoggerProvider.getLogger().debug("show finished");

    }

    @Override
    public void destroy() {
        // It only logs, so the stored ad and listeners stay referenced by this loader.
        LoggerProvider.getLogger().debug("Destroy called");
    }

    public static class RewardedLoadCallback extends RewardedAdLoadCallback {

        public final WeakReference<AdCallback> listener;
        public final WeakReference<AdErrorMapper> errorMapper;
        public final WeakReference<RewardedAdLoader> owner;

        public RewardedLoadCallback(RewardedAdLoader owner, AdCallback callback, AdErrorMapper errorMapper) {
            super();
            this.listener = new WeakReference<>(callback);
            this.errorMapper = new WeakReference<>(errorMapper);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            LoggerProvider.getLogger().error("onAdFailedToLoad:" + error.getCode());
            // Load failures are reported only while both the callback and the mapper are still
            // reachable, with the code passed as a string together with the error.
            if (listener.get() != null && errorMapper.get() != null) {
                final String code = Integer.toString(error.getCode());
                listener.get().onLoadError(errorMapper.get().mapLoadError(code, error));
            }
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            LoggerProvider.getLogger().debug("Rewarded ad loaded");

            if (owner.get() != null) {
                // The ad is stored before onAdLoaded reaches the callback, so a showAd started
                // from there finds it. Paid events are forwarded as a copied map of revenue
                // parameters built from the ad value and response info.
                owner.get().rewardedAd = rewardedAd;
                owner.get().rewardedAd.setOnPaidEventListener(adValue -> {
                    if (listener.get() != null) {
                        listener.get().onEvent(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, rewardedAd.getResponseInfo())));
                    }
                });
            }

            if (listener.get() != null) {
                listener.get().onAdLoaded();
            }
        }
    }

    public static class RewardedContentCallback extends FullScreenContentCallback {

        public final WeakReference<AdCallback> listener;
        public final WeakReference<AdErrorMapper> errorMapper;

        public RewardedContentCallback(AdCallback callback, AdErrorMapper errorMapper) {
            this.listener = new WeakReference<>(callback);
            this.errorMapper = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdClicked() {
            LoggerProvider.getLogger().debug("Ad clicked");
            if (listener.get() != null) {
                listener.get().onAdClicked();
            }
        }

        /**
         * Dismissal is the only point where the callback learns the ad closed.
         */
        @Override
        public void onAdDismissedFullScreenContent() {
            LoggerProvider.getLogger().debug("Ad onAdDismissedFullScreenContent");
            if (listener.get() != null) {
                listener.get().onAdClosed();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            LoggerProvider.getLogger().debug("Ad onAdFailedToShowFullScreenContent");

            if (listener.get() != null && errorMapper.get() != null) {
                // Show failures pass the numeric code and message to mapShowError, unlike load
                // errors, which pass a string code.
                listener.get().onShowError(errorMapper.get().mapShowError(error.getCode(), error.getMessage()));
            }
        }

        @Override
        public void onAdImpression() {
            LoggerProvider.getLogger().debug("Ad impression");
            if (listener.get() != null) {
                listener.get().onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }

    }

    public static class RewardListener implements OnUserEarnedRewardListener {

        public final WeakReference<AdCallback> listener;

        public RewardListener(AdCallback callback) {
            this.listener = new WeakReference<>(callback);
        }

        /**
         * The reward is reported through this listener, passed to show, separately from dismissal.
         */
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            LoggerProvider.getLogger().debug("Ad onUserEarnedReward");
            if (listener.get() != null) {
                listener.get().onAdRewarded();
            }
        }
    }
}
