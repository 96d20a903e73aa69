/*
 * Fetches a 320x50 banner bid from Amazon's DTB SDK and keeps the outcome as a BidInfo in
 * bidResponse instead of rendering anything. loadAd sets up test mode through bidder, then sends a
 * DTBAdRequest whose answer lands in AdLoadCallback. That callback replaces bidResponse on every
 * response: on failure it stores a mapped error and calls showAd, and on success it stores
 * payload, headers, price and auction extras and then calls closeAd. Other adapters read the
 * stored bid through getWinningContext or findWinningContext, and createContentView only reports
 * an OTHER error on the main thread.
 */
package ads.amazon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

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

import ads.banner.AbstractBannerAdapter;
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

public class AmazonBannerAdapter extends AbstractBannerAdapter implements BiddingAdapter {
    public final AmazonBidPricing bidder;
    /**
     * Null until the first callback, then replaced by a fresh BidInfo on each success or failure,
     * so it only holds the latest outcome.
     */
    public BidInfo bidResponse;
    public final ErrorMapper errorMapper;
    /**
     * Parsed once from the payload map; its bidders map, keyed by adapterName, needs an entry or a
     * successful response is turned into an error.
     */
    public final AmazonPayloadData payloadData;
    public final AmazonPlacementData placementData;

    class AdLoadCallback implements DTBAdCallback {

        /**
         * The raw AdError is kept under "amazon_ad_error" and its enum name goes through
         * ErrorMapper, so NETWORK_TIMEOUT becomes SDK_NETWORK_ERROR with the SDK message. The
         * error is stored on bidResponse before showAd runs, so anything reading the bid during
         * that call sees it.
         */
        @Override
        public void onFailure(@NonNull AdError adError) {
            LoggerProvider.getLogger();
            AmazonBannerAdapter.this.bidResponse = new BidInfo();
            AmazonBannerAdapter.this.bidResponse.extraData.put("amazon_ad_error", adError);
            AmazonBannerAdapter adapter = AmazonBannerAdapter.this;
            AdErrorInfo errorInfo = adapter.errorMapper.mapError(adError.getCode().name(), adError.getMessage());
            adapter.bidResponse.error = errorInfo;
            adapter.showAd(errorInfo);
            LoggerProvider.getLogger();
            AdMarker.markerForType(AdType.BANNER);
            String name = AmazonBannerAdapter.this.networkName;
            String code = AmazonBannerAdapter.this.bidResponse.error.errorCode.value;
            LoggerProvider.getLogger();
        }

        /**
         * A response only becomes a usable bid when payloadData has a bidder entry for
         * adapterName; otherwise an SDK_INTERNAL_ERROR goes to showAd instead.
         */
        @Override
        public void onSuccess(@NonNull DTBAdResponse adResponse) {
            LoggerProvider.getLogger();
            LoggerProvider.getLogger();
            AdMarker.markerForType(AdType.BANNER);
            String name = AmazonBannerAdapter.this.networkName;
            AmazonBannerAdapter.this.bidResponse = new BidInfo();
            RtbBidderPayload rtbBidderPayload = (RtbBidderPayload) AmazonBannerAdapter.this.payloadData.getBidders().get(AmazonBannerAdapter.this.adapterName);
            if (rtbBidderPayload == null) {
                AmazonBannerAdapter adapter = AmazonBannerAdapter.this;
                adapter.bidResponse.error = new AdErrorInfo(SdkErrorCode.SDK_INTERNAL_ERROR, "No configuration found for rendering.");
                adapter.showAd(adapter.bidResponse.error);
            } else {
                AmazonBannerAdapter.this.bidResponse.bidderPayload = rtbBidderPayload;
                AmazonBannerAdapter.this.bidResponse.addHeaders(adResponse.getDefaultDisplayAdsRequestCustomParams());
                AmazonBannerAdapter.this.bidResponse.extraData.put("amazon_ad_response", adResponse);
                AmazonBannerAdapter adapter = AmazonBannerAdapter.this;
                // The same custom-params map feeds the headers, this price and the auction id. The
                // price is written both to the bid and through setPrice, so the adapter's price
                // follows the latest bid.
                double price = adapter.bidder.getPrice(adResponse.getDefaultDisplayAdsRequestCustomParams(), AdType.BANNER);
                adapter.bidResponse.bidPrice = price;
                adapter.setPrice(price);
                HashMap<String, String> data = new HashMap<>();
                HashMap<String, List<String>> extras = (HashMap) adResponse.getDefaultDisplayAdsRequestCustomParams();
                // Several amzn_b values are joined with commas, so ["x", "y"] becomes "x,y";
                // without the key, auctionId is left out of extras.
                if (extras.containsKey("amzn_b")) {
                    data.put("auctionId", TextUtils.join(",", extras.get("amzn_b")));
                }
                data.put("revenuePartner", AmazonBannerAdapter.this.adapterName);
                data.put("winningBid", String.valueOf(price));
                adapter.bidResponse.extras = data;
                // Runs only once payload, price and extras are all on bidResponse, so the bid is
                // complete when closeAd is reached.
                adapter.closeAd();
            }
            LoggerProvider.getLogger();
        }
    }

    public AmazonBannerAdapter(String adapterId, String adNetworkId, boolean staticPriority, int priority, int timeout, int refreshInterval, Map<String, String> placements, Map<String, Object> payload, List<AdapterFilter> filters, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, AmazonBidPricing amazonBidPricing, double price) {
        super(adapterId, adNetworkId, staticPriority, priority, timeout, refreshInterval, filters, appServices, taskExecutor, adEventListener, price);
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
     * Builds the context given to filters: sizes stay at -1, IBA is unset, and the network name
     * and ad unit id are carried in the url and mimeType fields.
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
     * Every call sends a new request but reuses the single adCallback, so a later response
     * overwrites the bid from an earlier one.
     */
    @Override
    public void loadAd(Activity activity) {
        LoggerProvider.getLogger();
        this.bidder.initTestMode(this.placementData.getAppKey(), activity, this.payloadData.isTestMode());
        LoggerProvider.getLogger();
        AdMarker.markerForType(AdType.BANNER);
        String apsSlotUuid = this.placementData.getApsSlotUuid();
        DTBAdRequest adRequest = new DTBAdRequest();
        adRequest.setSizes(new DTBAdSize(320, 50, apsSlotUuid));
        adRequest.loadAd(this.adCallback);
        LoggerProvider.getLogger();
    }

    /**
     * No view is built and null is returned; showAd gets an OTHER error posted to the main thread.
     */
    @Override
    public View createContentView() {
        LoggerProvider.getLogger();
        ErrorReason reason = new ErrorReason(AdErrorCode.OTHER, "No implementation. Should be rendered via other sdk.");
        taskExecutor.runOnMainThread(() -> showAd(reason));
        LoggerProvider.getLogger();
        return null;
    }

    public final DTBAdCallback adCallback = new AdLoadCallback();

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return this.payloadData.getBidders();
    }

    /**
     * Null until a callback has stored a bid; after that, the stored BidInfo goes through
     * bidder.filterByRenderer keyed by the asking adapter's ad unit id.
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
