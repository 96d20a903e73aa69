package app.ads.dispatch;

import ad.type.AdType;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.factory.FactoryImplementation;
import android.app.Activity;
import android.content.Context;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import com.my.tracker.obfuscated.z0_2;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import app.rtb.BidInfo;
import app.rtb.BidderConfig;
import app.rtb.PriceThresholdProvider;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import interstitial.BaseInterstitialAd2;
import almemex.AdUnitConfig;
import renderer.AdSize;
import renderer.Disposable;
import renderer.RendererLoadListener;
import renderer.RendererShowListener;
import rtb.RtbBidderConfig;

/**
 * Interstitial adapter that both fetches an RTB bid and renders a winning bid through its
 * renderer, reporting load and show events to the base class.
 */
public class RtbInterstitialAdapter extends BaseInterstitialAd2 implements
        BiddingAdapter, BidAdapter, RendererLoadListener, RendererShowListener, PriceThresholdProvider {

    public RtbAdapterPayload payload;
    public BidInfo winningContext;
    public BidderConfig screenSize;
    public RtbBidProcessor bidProcessor;
    public Disposable renderer;
    public FactoryImplementation integrationType;

    public RtbInterstitialAdapter(String apiKey, String unitId, boolean testMode, int networkId, RtbAdapterPayload rtbAdapterPayload,
            List<AdapterFilter> filters, AppServices appServices,
            TaskExecutor taskExecutor, AdEventListener adEventListener, BidderConfig screenSize, Disposable disposable, RtbBidProcessor bidProcessor,
            FactoryImplementation integrationType, double priceDefault) {

        super(apiKey, unitId, testMode, networkId, filters, appServices, taskExecutor, adEventListener, priceDefault);

        this.payload = rtbAdapterPayload;
        this.screenSize = screenSize;
        this.bidProcessor = bidProcessor;
        this.renderer = disposable;
        this.integrationType = integrationType;
    }

    public void fetchBid(Context context, AdUnitConfig adUnitConfig) {
        LoggerProvider.getLogger();
        // Client-side preparation only runs for non-S2S integrations; S2S relies on the device
        // enricher added in the bid processor instead.
        if (integrationType != FactoryImplementation.S2S) {
            ClientBidding.prepare(this, this.adUnitConfig);
        }
        RtbBidderConfig config = new RtbBidderConfig(appServices, adProviderId, testMode, adUnitConfig.adUnitId, null);
        // The returned context is never null but may carry an error instead of a bid; callers
        // check its error and expiry, not just its presence.
        this.winningContext = bidProcessor.parseRtbResponse(context, AdType.INTERSTITIAL, adProviderId, payload,
                new AdSize(screenSize.getWidth(context), screenSize.getHeight(context)), sdkId, integrationType, config, adUnitConfig);
        // A bid price of zero or below leaves the default price from the constructor in place, so
        // a failed or empty bid never lowers the price to zero.
        double winningPrice = winningContext.price;
        if (winningPrice > 0.0) {
            price = winningPrice;
        }
        LoggerProvider.getLogger();
    }

    @Override
    public void showInterstitial(final Activity activity) {
        LoggerProvider.getLogger();
        if (winningContext == null) {
            onShowFailed(AdErrorCode.OTHER, "WinningContext null");
            return;
        }
        // An expired bid is reported as a show failure on the main thread and the renderer is
        // never shown.
        if (winningContext.isExpired()) {
            taskExecutor.runOnMainThread(new z0_2(this, new ErrorReason(AdErrorCode.AD_EXPIRED, "Rtb Interstitial ad bid expiration reached"), 6));
            return;
        }
        // Show start is reported before the renderer is asked to display, so a later show failure
        // follows a started show.
        handleShowStarted();
        bidProcessor.showRenderer(renderer, this);
        LoggerProvider.getLogger();

    }

    @Override
    public void loadAd(final Activity activity) {
        LoggerProvider.getLogger();

        // When the ad unit carries bids from other adapters, this adapter acts as a renderer for
        // one of them instead of bidding itself.
        if (adUnitConfig != null && adUnitConfig.winningContexts != null && !adUnitConfig.winningContexts.isEmpty()) {
            // Use the last bid whose bidder lists this adapter as a renderer
            BidInfo bidInfo = null;
            // No break: when several bids list this adapter, the last matching one in list order
            // wins.
            for (BidInfo bid : adUnitConfig.winningContexts) {
                if (bid != null && bid.bidderPayload != null &&
                        bid.bidderPayload.getRendererIds() != null &&
                        bid.bidderPayload.getRendererIds().contains(sdkId)) {
                    bidInfo = bid;
                }
            }
            // A null renderer means cleanup already ran; a missing match is reported with the same
            // message.
            if ((renderer != null) && (bidInfo != null)) {
                bidProcessor.prepareRenderer(renderer, bidInfo, activity, this);
            } else {
                LoggerProvider.getLogger();
                handleLoadFailure(new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }
        } else if (winningContext == null) {
            taskExecutor.runInBackground(new z0_2(this, activity, 3));
        } else {
            LoggerProvider.getLogger();
            handleLoadFailure(new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer."));}
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdLoaded() {
        LoggerProvider.getLogger();
        handleAdLoaded(true);
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdShown() {
        LoggerProvider.getLogger();
        handleAdShown();
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdClicked() {
        LoggerProvider.getLogger();
        handleAdClicked();
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdClosed() {
        LoggerProvider.getLogger();
        handleAdClosed();
        LoggerProvider.getLogger();
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger();
        // The renderer is cleared even when already null, so repeated cleanup is harmless and
        // later loads fail as cleaned up.
        if (renderer != null) {
            (renderer).destroy();
        }
        renderer = null;
    }

    @Override
    public void onShowFailed(AdErrorCode adErrorCode, String message) {
        LoggerProvider.getLogger();
        taskExecutor.runOnMainThread(new z0_2(this, new ErrorReason(adErrorCode, message), 6));
        LoggerProvider.getLogger();
    }

    @Override
    public void onLoadFailed(SdkErrorCode sdkErrorCode, String message) {
        LoggerProvider.getLogger();
        handleLoadFailure(new AdErrorInfo(sdkErrorCode, "CreativeLoadFail - " + message));
        LoggerProvider.getLogger();
    }

    @Override
    public Map<String, Object> getAdapterParameters(Context context) {
        return null;
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return payload.getBidders();
    }

    @Override
    public BidInfo findWinningContext(AdAdapter adAdapter) {
        // The own bid is offered to another adapter only if that adapter is allowed to render it;
        // otherwise null.
        if ((winningContext != null) && winningContext.isRendererAllowed(adAdapter.getAdapterId(), adAdapter)) {
            return winningContext;
        }
        return null;
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        Map<String, Object> thresholdMap = new HashMap<>();
        thresholdMap.put("price_threshold", payload.getPriceThreshold());
        return thresholdMap;
    }

    @Override
    public BidInfo getWinningContext() {
        return winningContext;
    }
}
