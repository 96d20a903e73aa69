/*
 * Loads and shows an Audience Network interstitial from a preloaded bid. loadAd finds the bid with
 * getPreloadedBid and reports code "1001" through showAd when the bid or its responseId is
 * missing. Otherwise it records the bid price, initializes the SDK through facebookHelper, loads
 * an InterstitialAd with the bid and stores it in interstitialAd. presentAd later rechecks bid
 * expiry and the SDK's invalidated and loaded states before it notifies readiness, reports the
 * bid's urls and shows the ad. The remaining methods supply callback parameters, bidder tokens and
 * the price threshold, as in the banner variant.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import almemex.AdUnitConfig;
import app.ads.dispatch.BidAdapter;
import errors.AdErrorCode;
import errors.ErrorReason;
import app.filter.AdapterFilter;
import ads.marker.LoggerProvider;
import app.ads.presenter.PriceCallback;
import ads.reporting.AdEventListener;
import app.rtb.BidInfo;
import app.rtb.ImpressionParams;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;
import app.ads.AppServices;

public class FacebookRtbInterstitialAd extends FacebookInterstitialAd implements BidAdapter, PriceThresholdProvider {
    /**
     * Receives the bid's urls in presentAd, just before the ad is shown.
     */
    public final PriceCallback impressionTracker;

    public FacebookRtbInterstitialAd(String str, String str2, boolean z, int i, Map<String, String> map, Map<String, Object> map2, List<AdapterFilter> list, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, FacebookAdsHelper facebookAdsHelper, double d, PriceCallback priceCallback) {
        super(str, str2, z, i, map, map2, list, appServices, taskExecutor, adEventListener, facebookAdsHelper, d);
        this.impressionTracker = priceCallback;
    }

    @Override
    @NonNull
    public Map<String, String> getCallbackParameters() {
        if (getPreloadedBid() != null) {
            return new ImpressionParams(getPreloadedBid());
        }
        return new HashMap<>();
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        BidInfo preloadedBid = getPreloadedBid();
        if (preloadedBid == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            // Neither missing-data path creates an interstitial, so interstitialAd keeps whatever
            // value it already held.
            showAd(this.amazonHelper.map(String.valueOf(1001), "No valid preloaded bid data"));
        } else {
            String str = preloadedBid.responseId;
            if (str == null) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                showAd(this.amazonHelper.map(String.valueOf(1001), "Missing load data"));
            } else {
                try {
                    // As in the banner variant, a missing first bid or price skips setPrice
                    // without stopping the load.
                    setPrice(preloadedBid.seatBid.getBid().get(0).getPrice());
                } catch (Exception e2) {
                }
                this.facebookHelper.initialize3(activity, this);
                // Unlike the banner, the interstitial is built from the placement alone, and the
                // responseId reaches the SDK only through withBid.
                InterstitialAd interstitialAd = new InterstitialAd(activity, this.placementData.getPlacement());
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).withBid(str).build());
                this.interstitialAd = interstitialAd;
            }
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void presentAd(Activity activity) {
        // AD_EXPIRED is shared by the bid-expiry and invalidated checks; only the not-loaded case
        // uses AD_NOT_READY.
        AdErrorCode adErrorCode = AdErrorCode.AD_EXPIRED;
        Objects.requireNonNull(LoggerProvider.getLogger());
        BidInfo preloadedBid = getPreloadedBid();
        // The checks run in order: bid expiry, then SDK invalidation, then loaded state. The first
        // failure posts its error to the main thread and skips the show. A null bid skips the
        // expiry check.
        if (preloadedBid != null && getPreloadedBid().isExpired()) {
            taskExecutor.runOnMainThread(() -> showAd(new ErrorReason(adErrorCode, "Facebook HB interstitial ad bid expiration reached")));
            return;
        }
        InterstitialAd currentAd = this.interstitialAd;
        if (currentAd != null && currentAd.isAdInvalidated()) {
            taskExecutor.runOnMainThread(() -> showAd(new ErrorReason(adErrorCode, "Facebook HB interstitial ad has expired.")));
            return;
        }
        InterstitialAd loadedAd = this.interstitialAd;
        if (loadedAd == null || !loadedAd.isAdLoaded()) {
            taskExecutor.runOnMainThread(() -> showAd(new ErrorReason(AdErrorCode.AD_NOT_READY, "Facebook HB interstitial ad is not ready.")));
        } else {
            // On success, readiness is signalled first, then the urls are reported if a bid was
            // found, and then the ad is shown.
            notifyReady();
            if (preloadedBid != null) {
                this.impressionTracker.reportUrls(preloadedBid.urls);
            }
            InterstitialAd shownAd = this.interstitialAd;
            if (shownAd != null) {
                shownAd.show();
            }
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public final BidInfo getPreloadedBid() {
        AdUnitConfig adUnitConfig = this.adData;
        if (adUnitConfig != null && adUnitConfig.bids != null) {
            BidInfo bidInfo = null;
            // Same selection as the banner variant: the last bid that allows this network as
            // renderer is returned, or null if none does.
            for (BidInfo bidInfo2 : adUnitConfig.bids) {
                if (bidInfo2.isRendererAllowed(this.networkName, this)) {
                    bidInfo = bidInfo2;
                }
            }
            return bidInfo;
        }
        return null;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        return this.facebookHelper.getBidderTokens(context);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Only runs the logger check and does not forward to the parent's handler.
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // A single "price_threshold" entry taken from the payload data.
        hashMap.put("price_threshold", this.payloadData.getPriceThreshold());
        return hashMap;
    }
}
