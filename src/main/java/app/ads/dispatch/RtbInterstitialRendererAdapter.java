/*
 * Runs one rewarded ad slot through RTB. It requests its own bid as AdType.REWARDED when adData
 * brings none, or it reuses a bid from adData whose bidder lists this network as a renderer.
 * loadAd picks or fetches the bid and prepares the creative through the shared processor.
 * presentAd refuses missing or expired bids and otherwise shows the renderer. Renderer callbacks
 * return here. A completion event prepares the reward, other events map to load, show, click and
 * close notifications, and cleanup drops the renderer so later loads fail.
 */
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
import app.ads.presenter.AdPresenterCallback;
import app.ads.presenter.AdViewCallback;
import app.ads.presenter.Disposable;
import ad.type.AdType;
import almemex.AdUnitConfig;
import app.ads.presenter.Size;
import rtb.RtbBidderConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtbInterstitialRendererAdapter extends RewardedAdBase implements BiddingAdapter,
        AdPresenterCallback, BidAdapter, AdViewCallback, PriceThresholdProvider {

    public RtbAdapterPayload payload;
    /**
     * Filled by fetchBid or taken from adData in loadAd. presentAd and findWinningContext depend
     * on it.
     */
    public BidInfo winningContext;
    /**
     * Supplies only the screen width and height used as the requested ad size.
     */
    public BidderConfig screenSize;
    public RtbBidProcessor bidProcessor;
    /**
     * Set to null by cleanup, which turns later loads into errors.
     */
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

    /**
     * Requests a bid for a rewarded video and keeps it as the winning context; a bid price above
     * 0 replaces the default price.
     */
    public void fetchBid(Context context, AdUnitConfig adUnitConfig) {
        LoggerProvider.getLogger();
        // networkName is passed as the placement argument, and the extras are null when no ad unit
        // config is given.
        RtbBidderConfig config = new RtbBidderConfig(appServices, adapterName, testMode, adUnitConfig != null ? adUnitConfig.extras : null, null);
        this.winningContext = bidProcessor.parseRtbResponse(context, AdType.REWARDED, adapterName, payload,
                new Size(screenSize.getWidth(context), screenSize.getHeight(context)), networkName, integrationType, config, adUnitConfig);
        // A missing price is treated as 0, so the default price stays unless the bid is above 0.
        double winningPrice = winningContext.price != null ? winningContext.price : 0.0;
        if (winningPrice > 0.0) {
            setPrice(winningPrice);
        }
        LoggerProvider.getLogger();
    }

    @Override
    public void presentAd(final Activity activity) {
        LoggerProvider.getLogger();
        // Without a bid, presenting fails through onAdEvent with OTHER.
        if (winningContext == null) {
            onAdEvent(AdErrorCode.OTHER, "WinningContext null");
            return;
        }
        // An expired bid is reported on the main thread as AD_EXPIRED, and showRenderer is never
        // called.
        if (winningContext.isExpired()) {
            ErrorReason reason = new ErrorReason(AdErrorCode.AD_EXPIRED, "Rtb Interstitial ad bid expiration reached");
            taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(this, reason));
            return;
        }
        // The ready notice goes out before the view is created.
        notifyReady();
        bidProcessor.showRenderer(renderer, this);
        LoggerProvider.getLogger();
    }

    @Override
    public void loadAd(final Activity activity) {
        LoggerProvider.getLogger();
        // Any non-null bids list takes this branch, even an empty one. An empty list finds no bid
        // and reports the OTHER error instead of fetching.
        if (adData != null && adData.bids != null) {
            // Use the last bid whose bidder lists this adapter as a renderer
            BidInfo bidInfo = null;
            for (BidInfo bid : adData.bids) {
                if (bid != null && bid.bidderPayload != null &&
                        bid.bidderPayload.getRendererIds() != null &&
                        bid.bidderPayload.getRendererIds().contains(networkName)) {
                    bidInfo = bid;
                }
            }
            // A null renderer, meaning cleanup already ran, or no matching bid both end in the
            // OTHER error.
            if ((renderer != null) && (bidInfo != null)) {
                winningContext = bidInfo;
                bidProcessor.prepareRenderer(renderer, bidInfo, activity, this);
            } else {
                LoggerProvider.getLogger();
                showAd(new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }
        } else if (winningContext == null) {
            // The network call runs in the background. The result is handled on the main thread,
            // where winningContext is always non-null because fetchBid sets it from a method that
            // always returns a record.
            taskExecutor.runInBackground(() -> {
                fetchBid(activity, adData);
                taskExecutor.runOnMainThread(() -> {
                    // If cleanup ran during the fetch, a good bid is still reported as NO_FILL.
                    if (winningContext.error == null && renderer != null) {
                        bidProcessor.prepareRenderer(renderer, winningContext, activity, this);
                    } else {
                        showAd(winningContext.error != null ? winningContext.error
                                : new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer."));
                    }
                });
            });
        } else {
        // An existing winning context with no bids in adData is not loaded again.
        LoggerProvider.getLogger();
            showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer."));}
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdCompleted() {
        LoggerProvider.getLogger();
        // A completion event from the renderer is what triggers prepareReward in this class.
        prepareReward();
        LoggerProvider.getLogger();
    }

    @Override
    public void onReady() {
        LoggerProvider.getLogger();
        notifyAdLoaded();
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdShown() {
        LoggerProvider.getLogger();
        getEventListener().showAd(this);
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdClicked() {
        LoggerProvider.getLogger();
        notifyClicked();
        LoggerProvider.getLogger();
    }

    @Override
    public void onAdClosed() {
        LoggerProvider.getLogger();
        dispatchFlag(true);
        LoggerProvider.getLogger();
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger();
        // Reset runs only on a live renderer, and clearing the field prevents it from running
        // twice.
        if (renderer != null) {
            (renderer).reset();
        }
        renderer = null;
    }

    @Override
    public void onAdEvent(AdErrorCode adErrorCode, String message) {
        LoggerProvider.getLogger();

        ErrorReason reason = new ErrorReason(adErrorCode, message);
            // Every renderer event passed here is wrapped in an ErrorReason and sent as a bid
            // result on the main thread.
            taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(this, reason));
        LoggerProvider.getLogger();
    }

    @Override
    public void onError(SdkErrorCode sdkErrorCode, String message) {
        LoggerProvider.getLogger();

        // The message is prefixed so creative load failures can be told apart from other failures
        // passed to showAd.
        showAd(new AdErrorInfo(sdkErrorCode, "CreativeLoadFail - " + message));
        LoggerProvider.getLogger();
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        return null;
    }

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return payload.getBidders();
    }

    @Override
    public BidInfo findWinningContext(AdAdapter adAdapter) {
        // Returns the bid only when it allows the given adapter as renderer for that adapter's ad
        // unit id.
        if ((winningContext != null) && winningContext.isRendererAllowed(adAdapter.getAdUnitId(), adAdapter)) {
            return winningContext;
        }
        return null;
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        Map<String, Object> thresholdMap = new HashMap<>();
        // A single entry that carries the payload's price threshold.
        thresholdMap.put("price_threshold", payload.getPriceThreshold());
        return thresholdMap;
    }

    @Override
    public BidInfo getWinningContext() {
        return winningContext;
    }
}
