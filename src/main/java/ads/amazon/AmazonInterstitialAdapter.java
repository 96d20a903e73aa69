/*
 * Fetches an Amazon DTB interstitial bid and keeps the result as a BidInfo in bidResponse rather
 * than showing an ad. loadAd sets test mode through bidder and sends a DTBAdRequest for the
 * interstitial size of the APS slot, with AdLoadCallback as the receiver. Each callback swaps in a
 * new BidInfo: a failure gets an ErrorMapper error and a showAd call, and a success gets payload,
 * headers, price and auction extras followed by closeAd. The stored bid is read through
 * getWinningContext and findWinningContext, and presentAd only reports an OTHER error on the main
 * thread.
 */
package ads.amazon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.ixtenix.inventory.navidad.adapters.amazon.payloads.AmazonPayloadData;
import com.ixtenix.inventory.navidad.adapters.amazon.placements.AmazonPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ads.marker.AdMarker;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;

import app.ads.AppServices;
import app.ads.dispatch.BiddingAdapter;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.runtime.TaskExecutor;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

import ad.type.AdType;


import ads.settings.AdInfoBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import interstitial.BaseInterstitialAd2;

public class AmazonInterstitialAdapter extends BaseInterstitialAd2 implements BiddingAdapter {
    public final AmazonBidPricing bidder;
    /**
     * Starts null and is overwritten by a new BidInfo in every callback, so only the most recent
     * result survives.
     */
    public BidInfo bidResponse;
    public final ErrorMapper errorMapper;
    /**
     * Built once from the payload map; a success is only accepted when its bidders map has an
     * entry under adapterName.
     */
    public final AmazonPayloadData payloadData;
    public final AmazonPlacementData placementData;

    class AdLoadCallback implements DTBAdCallback {

        /**
         * The SDK's AdError stays in extraData as "amazon_ad_error", and its code name is mapped,
         * so "NO_FILL" becomes SdkErrorCode.NO_FILL. bidResponse gets the error before showAd is
         * called, so the failure is visible to anything reading the bid during that call.
         */
        @Override
        public void onFailure(@NonNull AdError adError) {
            LoggerProvider.getLogger();
            AmazonInterstitialAdapter.this.bidResponse = new BidInfo();
            AmazonInterstitialAdapter.this.bidResponse.extraData.put("amazon_ad_error", adError);
            AmazonInterstitialAdapter adapter = AmazonInterstitialAdapter.this;
            AdErrorInfo errorInfo = adapter.errorMapper.mapError(adError.getCode().name(), adError.getMessage());
            adapter.bidResponse.error = errorInfo;
            adapter.showAd(errorInfo);
            LoggerProvider.getLogger();
            AdMarker.markerForType(AdType.INTERSTITIAL);
            String name = AmazonInterstitialAdapter.this.networkName;
            String code = AmazonInterstitialAdapter.this.bidResponse.error.errorCode.value;
            LoggerProvider.getLogger();
        }

        /**
         * Without a bidder entry for adapterName there is nothing to render with, so the response
         * yields an SDK_INTERNAL_ERROR passed to showAd.
         */
        @Override
        public void onSuccess(@NonNull DTBAdResponse adResponse) {
            LoggerProvider.getLogger();
            LoggerProvider.getLogger();
            AdMarker.markerForType(AdType.INTERSTITIAL);
            String name = AmazonInterstitialAdapter.this.networkName;
            AmazonInterstitialAdapter.this.bidResponse = new BidInfo();
            RtbBidderPayload rtbBidderPayload = (RtbBidderPayload) AmazonInterstitialAdapter.this.payloadData.getBidders().get(AmazonInterstitialAdapter.this.adapterName);
            if (rtbBidderPayload == null) {
                AmazonInterstitialAdapter adapter = AmazonInterstitialAdapter.this;
                adapter.bidResponse.error = new AdErrorInfo(SdkErrorCode.SDK_INTERNAL_ERROR, "No configuration found for rendering.");
                adapter.showAd(adapter.bidResponse.error);
            } else {
                AmazonInterstitialAdapter.this.bidResponse.bidderPayload = rtbBidderPayload;
                AmazonInterstitialAdapter.this.bidResponse.addHeaders(adResponse.getDefaultDisplayAdsRequestCustomParams());
                AmazonInterstitialAdapter.this.bidResponse.extraData.put("amazon_ad_response", adResponse);
                AmazonInterstitialAdapter adapter = AmazonInterstitialAdapter.this;
                // Priced with AdType.INTERSTITIAL from the same custom params used for headers and
                // auction id, then stored on the bid and passed to setPrice.
                double price = adapter.bidder.getPrice(adResponse.getDefaultDisplayAdsRequestCustomParams(), AdType.INTERSTITIAL);
                adapter.bidResponse.bidPrice = price;
                adapter.setPrice(price);
                HashMap<String, String> data = new HashMap<>();
                HashMap<String, List<String>> extras = (HashMap) adResponse.getDefaultDisplayAdsRequestCustomParams();
                // All amzn_b values become one comma-joined auctionId, so ["x", "y"] gives "x,y";
                // the key is skipped when absent.
                if (extras.containsKey("amzn_b")) {
                    data.put("auctionId", TextUtils.join(",", extras.get("amzn_b")));
                }
                data.put("revenuePartner", AmazonInterstitialAdapter.this.adapterName);
                data.put("winningBid", String.valueOf(price));
                adapter.bidResponse.extras = data;
                // Reached only after bidResponse holds payload, price and extras, so the bid is
                // complete before closeAd.
                adapter.closeAd();
            }
            LoggerProvider.getLogger();
        }
    }

    /**
     * Unlike the banner adapter, the base constructor takes no timeout or refresh interval.
     * Placements and payload are parsed once here.
     */
    public AmazonInterstitialAdapter(String adapterId, String adNetworkId, boolean staticPriority, int priority, Map<String, String> placements, Map<String, Object> payload, List<AdapterFilter> filters, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, AmazonBidPricing amazonBidPricing, double price) {
        super(adapterId, adNetworkId, staticPriority, priority, filters, appServices, taskExecutor, adEventListener, price);
        this.placementData = AmazonPlacementData.Factory.fromMap(placements);
        this.payloadData = AmazonPayloadData.AmazonPayloadFactory.fromMap(payload);
        this.bidder = amazonBidPricing;
        this.errorMapper = new ErrorMapper();
    }

    @Override
    public BidInfo getWinningContext() {
        return this.bidResponse;
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger();
    }

    /**
     * Gives filters a context with -1 sizes and IBA unset, carrying the network name in url and
     * the ad unit id in mimeType.
     */
    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        String name = this.networkName;
        String id = adData.adUnits.getId();
        AdInfoBuilder builder = new AdInfoBuilder(null);
        builder.width = -1;
        builder.height = -1;
        builder.url = name;
        builder.asset = ibaState;
        builder.delay = 0;
        builder.timeout = 1;
        builder.autoPlay = false;
        builder.muted = false;
        builder.mimeType = id;
        return builder;
    }

    /**
     * A new request per call but one shared adCallback, so whichever response comes last owns
     * bidResponse.
     */
    @Override
    public void loadAd(Activity activity) {
        LoggerProvider.getLogger();
        this.bidder.initTestMode(this.placementData.getAppKey(), activity, this.payloadData.isTestMode());
        LoggerProvider.getLogger();
        AdMarker.markerForType(AdType.INTERSTITIAL);
        String apsSlotUuid = this.placementData.getApsSlotUuid();
        DTBAdRequest adRequest = new DTBAdRequest();
        adRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(apsSlotUuid));
        adRequest.loadAd(this.adCallback);
        LoggerProvider.getLogger();
    }

    /**
     * Presents nothing itself; an OTHER error reaches showAd through the main thread.
     */
    @Override
    public void presentAd(Activity activity) {
        LoggerProvider.getLogger();
        ErrorReason reason = new ErrorReason(AdErrorCode.OTHER, "No implementation. Should be rendered via other sdk.");
        taskExecutor.runOnMainThread(() -> showAd(reason));
        LoggerProvider.getLogger();
    }

    public final DTBAdCallback adCallback = new AdLoadCallback();

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return this.payloadData.getBidders();
    }

    /**
     * Null before any callback; otherwise the stored bid is filtered by bidder using the asking
     * adapter's ad unit id.
     */
    @Override
    public BidInfo findWinningContext(AdAdapter adAdapter) {
        BidInfo bidInfo = this.bidResponse;
        if (bidInfo != null) {
            return this.bidder.filterByRenderer(adAdapter.getAdUnitId(), bidInfo);
        }
        return null;
    }
}
