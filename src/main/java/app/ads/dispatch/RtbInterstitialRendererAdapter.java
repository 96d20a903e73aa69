package app.ads.dispatch;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.rewarded.RewardedAdBase;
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
import renderer.Disposable;
import renderer.RendererLoadListener;
import renderer.RendererShowListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import selsanix.SelsaNixDispatchTask;

/**
 * Same RTB bidding and rendering flow as the interstitial adapter, exposed as a rewarded ad with a
 * completion event.
 */
public class RtbInterstitialRendererAdapter extends RewardedAdBase implements BiddingAdapter,
        RendererLoadListener, BidAdapter, RendererShowListener, PriceThresholdProvider {

    public RtbAdapterPayload payload;
    public BidInfo winningContext;
    public BidderConfig screenSize;
    public RtbBidProcessor bidProcessor;
    public Disposable renderer;
    public FactoryImplementation integrationType;

    public RtbInterstitialRendererAdapter(String apiKey, String unitId, boolean testMode,
                                          int networkId, RtbAdapterPayload rtbAdapterPayload,
                                          List<AdapterFilter> filters, AppServices appServices,
                                          TaskExecutor taskExecutor, AdEventListener adEventListener,
                                          BidderConfig screenSize, Disposable disposable,
                                          RtbBidProcessor bidProcessor, FactoryImplementation integrationType,
                                          double priceDefault) {

        super(apiKey, unitId, testMode, networkId, filters, appServices, taskExecutor,
                adEventListener, priceDefault);

        this.payload = rtbAdapterPayload;
        this.screenSize = screenSize;
        this.renderer = disposable;
        this.bidProcessor = bidProcessor;
        this.integrationType = integrationType;
    }

    @Override
    public void showRewarded(final Activity activity) {
        LoggerProvider.getLogger();
        if (winningContext == null) {
            onShowFailed(AdErrorCode.OTHER, "WinningContext null");
            return;
        }
        // An expired bid is reported as a show failure on the main thread instead of being
        // displayed.
        if (winningContext.isExpired()) {
            taskExecutor.runOnMainThread(new z0_2(this, new ErrorReason(AdErrorCode.AD_EXPIRED, "Rtb Interstitial ad bid expiration reached"), 6));
            return;
        }
        // Show start is reported before the renderer displays, matching the interstitial flow.
        handleShowStarted();
        bidProcessor.showRenderer(renderer, this);
        LoggerProvider.getLogger();
    }

    @Override
    public void loadAd(final Activity activity) {
        LoggerProvider.getLogger();
        // Unlike the interstitial adapter, an empty bid list also enters this branch and, with no
        // match, fails as cleaned up.
        if (adUnitConfig != null && adUnitConfig.winningContexts != null) {
            // Use the last bid whose bidder lists this adapter as a renderer
            BidInfo bidInfo = null;
            // No break: the last bid in list order whose bidder lists this adapter is used.
            for (BidInfo bid : adUnitConfig.winningContexts) {
                if (bid != null && bid.bidderPayload != null &&
                        bid.bidderPayload.getRendererIds() != null &&
                        bid.bidderPayload.getRendererIds().contains(sdkId)) {
                    bidInfo = bid;
                }
            }
            if ((renderer != null) && (bidInfo != null)) {
                bidProcessor.prepareRenderer(renderer, bidInfo, activity, this);
            } else {
                LoggerProvider.getLogger();
                handleLoadFailure(new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }
        } else if (winningContext == null) {
            taskExecutor.runInBackground(new SelsaNixDispatchTask(this, activity, 2));
        } else {
        LoggerProvider.getLogger();
            handleLoadFailure(new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer."));}
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdCompleted() {
        LoggerProvider.getLogger();
        // Completion is forwarded so the base class can handle the reward, which the interstitial
        // adapter leaves empty.
        handleAdCompleted();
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
        // The renderer is always set to null, so a second cleanup does nothing and later loads
        // fail.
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
    public Map<String, RtbBidderPayload> getBidders() {
        return payload.getBidders();
    }

    @Override
    public BidInfo findWinningContext(AdAdapter adAdapter) {
        // Returns this adapter's bid only when the asking adapter is allowed to render it.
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
