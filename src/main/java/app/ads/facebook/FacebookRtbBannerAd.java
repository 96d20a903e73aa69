/*
 * Extends the banner adapter for bid-based delivery, loading the ad from a preloaded bid held in
 * adData. getPreloadedBid selects the bid. createAdView checks it, builds the AdView with its
 * responseId, records its price and loads with that bid. createContentView reports the bid's urls
 * through impressionTracker before returning the view. getCallbackParameters, getExtras and
 * getThresholdMap supply bid parameters, the helper's bidder tokens and the payload's price
 * threshold.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

import almemex.AdUnitConfig;
import app.ads.dispatch.BidAdapter;
import app.filter.AdapterFilter;
import ads.marker.LoggerProvider;
import app.ads.presenter.PriceCallback;
import ads.reporting.AdEventListener;
import app.rtb.BidInfo;
import app.rtb.ImpressionParams;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;
import app.ads.AppServices;

public class FacebookRtbBannerAd extends FacebookBannerAd implements BidAdapter, PriceThresholdProvider {
    /**
     * Receives the selected bid's urls when the banner view is handed out.
     */
    public final PriceCallback impressionTracker;

    public FacebookRtbBannerAd(String str, String str2, boolean z, int i, int i2, int i3, Map<String, String> map, Map<String, Object> map2, List<AdapterFilter> list, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, FacebookAdsHelper facebookAdsHelper, double d, PriceCallback priceCallback) {
        super(str, str2, z, i, i2, i3, map, map2, list, appServices, taskExecutor, adEventListener, facebookAdsHelper, d);
        this.impressionTracker = priceCallback;
    }

    @Override
    @NonNull
    public Map<String, String> getCallbackParameters() {
        // getPreloadedBid rescans the bid list on each call, so it runs twice here; when it yields
        // null the result is an empty map.
        if (getPreloadedBid() != null) {
            return new ImpressionParams(getPreloadedBid());
        }
        return new HashMap<>();
    }

    @Override
    public View createContentView() {
        if (getPreloadedBid() != null) {
            // The urls are reported before notifyReady, and only when a bid is still present at
            // display time.
            this.impressionTracker.reportUrls(getPreloadedBid().urls);
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyReady();
        Objects.requireNonNull(LoggerProvider.getLogger());
        return this.adView;
    }

    @Override
    public boolean createAdView(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        BidInfo preloadedBid = getPreloadedBid();
        // Both missing-data paths report code "1001" and return false. loadAd then leaves the
        // request count unchanged, and adView keeps its previous value.
        if (preloadedBid == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            showAd(this.errorBuilder.map(String.valueOf(1001), "No valid preloaded bid data"));
            Objects.requireNonNull(LoggerProvider.getLogger());
            return false;
        }
        String str = preloadedBid.responseId;
        if (str == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            showAd(this.errorBuilder.map(String.valueOf(1001), "Missing load data"));
            Objects.requireNonNull(LoggerProvider.getLogger());
            return false;
        }
        AdView adView;
        try {
            // The responseId is passed to the AdView constructor here and again as the bid in the
            // load config below.
            adView = new AdView(activity, this.placementData.getPlacement(), str);
        } catch (Exception e2) {
            Logger logger2 = LoggerProvider.getLogger();
            e2.getLocalizedMessage();
            Objects.requireNonNull(logger2);
            // A construction failure reports code "2001" and returns false, leaving adView and the
            // request count untouched.
            showAd(this.errorBuilder.map(String.valueOf(2001), "Exception when creating AdView"));
            Objects.requireNonNull(LoggerProvider.getLogger());
            return false;
        }
        try {
            // The price comes from the seat bid's first bid; any exception, such as an empty bid
            // list, is swallowed, so the load still proceeds without a price.
            setPrice(preloadedBid.seatBid.getBid().get(0).getPrice());
        } catch (Exception e3) {
        }
        this.adHelper.initialize3(activity, this);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(this).withBid(str).build());
        this.adView = adView;
        Objects.requireNonNull(LoggerProvider.getLogger());
        return true;
    }

    public BidInfo getPreloadedBid() {
        AdUnitConfig adUnitConfig = this.adData;
        if (adUnitConfig != null && adUnitConfig.bids != null) {
            BidInfo bidInfo = null;
            // Every bid is checked, and the last one that allows this network as renderer wins.
            // For example, with bids A (allowed), B (not allowed) and C (allowed), C is returned.
            // The result is null when adData or its bid list is null or no bid qualifies.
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
        // The extras are the helper's bidder tokens for the given context.
        return this.adHelper.getBidderTokens(context);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // A single entry keyed "price_threshold", taken from the payload data parsed in the parent
        // constructor.
        hashMap.put("price_threshold", this.payloadData.getPriceThreshold());
        return hashMap;
    }
}
