/*
 * Header-bidding variant of the rewarded video adapter that loads from a bid instead of a plain
 * placement request. It picks a bid from the ad unit config, rejects it if expired, copies the
 * first bid's price and passes the bid's response id to the SDK as the bid payload. findValidBid
 * is the one lookup used by loading, presenting and the callback parameters, so all three see the
 * same bid while the config is unchanged. Presenting repeats the expiry check, then reports the
 * bid's URLs through the price callback just before showing. The class also supplies bidder-token
 * extras and a price threshold for the auction request.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import almemex.AdUnitConfig;
import app.ads.AppServices;
import app.ads.dispatch.BidAdapter;
import app.ads.presenter.PriceCallback;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.rtb.ImpressionParams;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;
import errors.AdErrorCode;
import errors.ErrorReason;

public class FacebookHbRewardedAd extends FacebookRewardedAd implements BidAdapter, PriceThresholdProvider {

    /**
     * Receives the chosen bid's URLs in presentAd, only on the path that actually shows the ad.
     */
    public final PriceCallback bidTracker;

    public FacebookHbRewardedAd(String containerId, String deviceId, boolean preload, int loadTimeoutSec, Map<String, String> params,
                                Map<String, Object> payloadMap, List<AdapterFilter> adapterFilters, AppServices appServices,
                                TaskExecutor taskExecutor, AdEventListener adEventListener, FacebookAdsHelper facebookAdsHelper,
                                double minAdapterEcpm, PriceCallback bidTracker) {
        super(containerId, deviceId, preload, loadTimeoutSec, params, payloadMap, adapterFilters, appServices, taskExecutor, adEventListener, facebookAdsHelper, minAdapterEcpm);
        this.bidTracker = bidTracker;
    }

    @Override
    @NonNull
    public Map<String, String> getCallbackParameters() {
        Map<String, String> params;
        // findValidBid runs twice here, and both calls scan the same config. With no bid the
        // result is an empty map rather than null, which keeps the @NonNull contract.
        if (findValidBid() != null) {
            BidInfo bidInfo = findValidBid();
            Objects.requireNonNull(bidInfo);
            params = new ImpressionParams(bidInfo);
        } else {
            params = new HashMap<>();
        }
        return params;
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        BidInfo bidInfo = findValidBid();

        // There are three early exits, each reported through showAd. A missing bid or a missing
        // response id goes through the error mapper with code string "1001". An expired bid gets
        // AD_EXPIRED and is posted to the main thread.
        if (bidInfo == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            showAd(amazonHelper.map(String.valueOf(1001), "No valid preloaded bid data"));
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }

        if (bidInfo.isExpired()) {
            ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_EXPIRED, "Facebook HB interstitial ad bid expiration reached");
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
            return;
        }

        // The response id is what the SDK receives through withBid below, so a bid without one
        // cannot be loaded.
        String payload = bidInfo.responseId;
        if (payload == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            showAd(amazonHelper.map(String.valueOf(1001), "Missing load data"));
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }

        // The price comes from the first bid of the seat bid. If the list is empty or anything
        // throws, the price is left as it was and loading continues.
        try {
            RtbResponseBody.SeatBid.Bid bid = bidInfo.seatBid.getBid().get(0);
            double price = bid.getPrice();
            setPrice(price);
        } catch (Exception ex) {
            // silent
        }
        String placementId = placementData.getPlacement();
        // Initialization is requested before the ad is created. This object receives the
        // InitListener callback, but loading does not wait for it.
        facebookHelper.initialize3(activity, this);

        RewardedVideoAd ad = new RewardedVideoAd(activity, placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(this).withBid(payload).build());
        // presentAd and cleanup read this field, so it is set right after the load request is
        // issued.
        rewardedAd = ad;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void presentAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Unlike loadAd, a missing bid does not stop presentation here; only an expired one does.
        // The SDK invalidation check comes next, so an invalidated ad reports AD_EXPIRED rather
        // than falling through to AD_NOT_READY.
        BidInfo bidInfo = findValidBid();
        if (bidInfo != null) {
            if (bidInfo.isExpired()) {
                ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_EXPIRED, "Facebook HB interstitial ad bid expiration reached");
                taskExecutor.runOnMainThread(() -> showAd(errorReason));
                return;
            }
        }

        Objects.requireNonNull(facebookHelper);
        if (rewardedAd != null && rewardedAd.isAdInvalidated()) {
            ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_EXPIRED, "Facebook HB rewarded ad has expired.");
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
            return;
        }
        Objects.requireNonNull(facebookHelper);
        if (!(rewardedAd != null && rewardedAd.isAdLoaded())) {
            ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Facebook HB rewarded ad is not ready.");
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
        } else {
            notifyReady();
            // URLs are reported only when a bid was found, and before show() is called.
            if (bidInfo != null) {
                bidTracker.reportUrls(bidInfo.urls);
            }
            Objects.requireNonNull(facebookHelper);
            if (rewardedAd != null) {
                rewardedAd.show();
            }
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    /**
     * Scans every bid and overwrites the result on each match. With bids A, B and C where A and C
     * pass isRendererAllowed, C is returned. The result is null when adData, its bid list or any
     * match is absent.
     */
    public final BidInfo findValidBid() {
        AdUnitConfig config = adData;
        BidInfo bid = null;
        if (config != null) {
            List<BidInfo> bids = config.bids;
            if (bids != null) {
                // the last matching bid wins
                for (BidInfo bidInfo : bids) {
                    if (bidInfo.isRendererAllowed(networkName, this)) {
                        bid = bidInfo;
                    }
                }
            }
        }
        return bid;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        // The bid request extras are the bidder-token map from the shared helper, which fetches
        // the token once and reuses it.
        return facebookHelper.getBidderTokens(context);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyImpression();
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        // The threshold comes from payloadData, which the parent constructor parses from
        // payloadMap. A new map is returned on each call.
        HashMap<String, Object> thresholdMap = new HashMap<>();
        thresholdMap.put("price_threshold", payloadData.getPriceThreshold());
        return thresholdMap;
    }
}
