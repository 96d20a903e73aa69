/*
 * Fetches an interstitial bid through the DTB ads SDK and turns the answer into a BidInfo that
 * bidding code reads back. loadAd sets test mode for the placement's app key, then requests the
 * placement's slot UUID and hands over dtbCallback. The callback replaces bidResult on each
 * success or failure, so getBidResult and resolveBidResult reflect the last callback, and see null
 * before the first one. Rendering does not happen here: renderUnsupported only posts an error to
 * the main thread.
 */
package ads.amazon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.my.tracker.obfuscated.z0_2;
import com.ixtenix.inventory.navidad.adapters.amazon.payloads.AmazonPayloadData;
import com.ixtenix.inventory.navidad.adapters.amazon.placements.AmazonPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.ads.AppServices;
import app.ads.dispatch.BiddingAdapter;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.runtime.TaskExecutor;
import ad.type.AdType;
import adinfo.AdInfoBuilder;
import ads.marker.AdMarker;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;
import interstitial.BaseInterstitialAd2;

public class AmazonInterstitialAdapter2 extends BaseInterstitialAd2 implements BiddingAdapter {

    /**
     * Placement settings parsed from the app parameters; they supply the app key and slot UUID
     * that loadAd uses.
     */
    public final AmazonPlacementData placementData;
    /**
     * Parsed from rtbData, which the constructor accepts as null; supplies the test-mode flag and
     * the bidder payloads keyed by adapter name.
     */
    public final AmazonPayloadData payloadData;
    public final AmazonBidPricing amazonBridge;
    public final ErrorMapper errorFactory;

    public AmazonInterstitialAdapter2(@NonNull String sessionId, @NonNull String adapterName, boolean rtbAdapter, int initDelay, @NonNull Map<String, String> appParam, @Nullable Map<String, Object> rtbData, @NonNull List<AdapterFilter> filters, @NonNull AppServices appServices, @NonNull TaskExecutor taskExecutor, @NonNull AdEventListener reportingListener, @NonNull AmazonBidPricing amazonBridge, double maxPrice, @NonNull AdAdapterType type) {
        super(sessionId, adapterName, rtbAdapter, initDelay, filters, appServices, taskExecutor, reportingListener, maxPrice);

        placementData = AmazonPlacementData.Companion.parse(appParam);
        payloadData = AmazonPayloadData.Companion.parse(rtbData);
        this.amazonBridge = amazonBridge;
        this.errorFactory = new ErrorMapper();
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @NonNull
    @Override
    public AdInfoBuilder createAdInfo() {
        // Describes one unsized interstitial: -1 by -1, position 0 of count 1, not rewarded, not
        // muted, IBA state unset, tagged with the id of appServices' session.
        IbaState ibaState = IbaState.IBA_NOT_SET;
        String adapterId = this.adapterId;
        String id = appServices.session.getId();
        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = -1;
        info.height = -1;
        info.adapterId = adapterId;
        info.ibaState = ibaState;
        info.position = 0;
        info.count = 1;
        info.rewarded = false;
        info.muted = false;
        info.id = id;
        return info;
    }

    @Override
    public void loadAd(@NonNull Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        String appKey = placementData.getAppKey();
        // Runs before the request below, so the bridge already has the test-mode setting when the
        // ad is requested.
        amazonBridge.initTestMode(appKey, activity, payloadData.isTestMode());

        AdMarker.forType(AdType.INTERSTITIAL);
        Objects.requireNonNull(LoggerProvider.getLogger());

        // The outcome comes back only through dtbCallback, which fills bidResult.
        amazonBridge.loadAd(placementData.getApsSlotUuid(), dtbCallback);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void renderUnsupported(@NonNull Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Rendering through this adapter is unsupported; the reason is handed to the main thread
        // through executor.runOnMain instead of being reported on the caller's thread.
        ErrorReason TODO_PROPER_ERROR = new ErrorReason(AdErrorCode.OTHER, "No implementation. Should be rendered via other sdk.");
        executor.runOnMain(new z0_2(this, TODO_PROPER_ERROR, 6));
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return payloadData.getBidders();
    }

    /**
     * Null until the first SDK callback; each callback assigns a new BidInfo, so a later callback
     * discards the earlier result.
     */
    public BidInfo bidResult;

    @Override
    public BidInfo getBidResult() {
        return bidResult;
    }

    @Nullable
    @Override
    public BidInfo resolveBidResult(@NonNull AdAdapter filterAdapter) {
        // With no bid there is nothing to filter, so null is returned; otherwise the bridge
        // filters the stored bid for the requesting adapter's id and its answer is returned as is.
        if (bidResult != null) {
            return amazonBridge.filterByRenderer(filterAdapter.getAdapterId(), bidResult);
        } else {
            return null;
        }
    }

    public final DTBAdCallback dtbCallback = new DTBAdCallback() {

        @Override
        public void onSuccess(@NonNull DTBAdResponse adResponse) {
            AdType type = AdType.INTERSTITIAL;
            Objects.requireNonNull(LoggerProvider.getLogger());
            AdMarker.forType(type);
            Objects.requireNonNull(LoggerProvider.getLogger());

            // A fresh BidInfo is made even when no payload is found, so callers see this
            // response's error and not a stale bid.
            bidResult = new BidInfo();

            String adapterName = AmazonInterstitialAdapter2.this.adapterName;
            // The payload is looked up by this adapter's own name; without one the error goes into
            // bidResult before showAd receives it.
            RtbBidderPayload bidderPayload = payloadData.getBidders().get(adapterName);
            if (bidderPayload == null) {
                AdErrorInfo error = new AdErrorInfo(SdkErrorCode.SDK_INTERNAL_ERROR, "No configuration found for rendering.");
                bidResult.error = error;
                showAd(error);
            } else {
                Map<String, List<String>> amazonHeaders = new HashMap<>();
                // The SDK's custom params are single strings; each becomes a one-element list to
                // fit BidInfo's multi-valued headers, e.g. amzn_vid=abc becomes amzn_vid=[abc].
                for (Map.Entry<String, String> headerPair : ((HashMap<String, String>) adResponse.getDefaultVideoAdsRequestCustomParams()).entrySet()) {
                    amazonHeaders.put(headerPair.getKey(), Collections.singletonList(headerPair.getValue()));
                }

                bidResult.bidderPayload = bidderPayload;
                bidResult.addHeaders(amazonHeaders);

                // The price comes from the converted headers and is stored both as the bid price
                // and as this adapter's bidRevenue.
                double price = amazonBridge.getPrice(amazonHeaders, type);
                bidResult.bidPrice = price;
                bidRevenue = price;

                HashMap<String, String> extras = new HashMap<>();

                // auctionId is added only when the response carried amzn_vid; its values are
                // joined with commas, so [abc] gives "abc" and [a, b] gives "a,b".
                if (amazonHeaders.containsKey("amzn_vid")) {
                    extras.put("auctionId", TextUtils.join(",", amazonHeaders.get("amzn_vid")));
                }
                extras.put("revenuePartner", adapterName);
                extras.put("winningBid", String.valueOf(price));

                bidResult.extras = extras;

                // Called only after bidResult is fully filled, so code run from closeAd sees the
                // complete bid.
                closeAd();
            }
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        @Override
        public void onFailure(@NonNull AdError adError) {
            Objects.requireNonNull(LoggerProvider.getLogger());

            bidResult = new BidInfo();

            // The SDK error code is turned into a message and mapped, together with the SDK's
            // message, to an AdErrorInfo.
            String msg = adError.getCode().name();
            AdErrorInfo error = errorFactory.mapError(msg, adError.getMessage());
            bidResult.error = error;

            showAd(error);

            AdMarker.forType(AdType.INTERSTITIAL);
            Objects.requireNonNull(LoggerProvider.getLogger());
            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    };
}
