/*
 * Runs one interstitial ad slot through RTB. It either takes a bid already won for this network
 * from adData or fetches its own, prepares the creative, and shows it later. loadAd calls fetchBid
 * on a background thread, which stores the processor's result in winningContext. The bid is then
 * prepared on the main thread, and presentAd checks expiry before asking the processor to show the
 * renderer. Renderer and view callbacks come back to this adapter and become base-class
 * notifications. cleanup resets and drops the renderer, after which loads report an error.
 */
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
import app.ads.presenter.Size;
import app.ads.presenter.AdPresenterCallback;
import app.ads.presenter.AdViewCallback;
import app.ads.presenter.Disposable;
import rtb.RtbBidderConfig;

public class RtbInterstitialAdapter extends BaseInterstitialAd2 implements
        BiddingAdapter, BidAdapter, AdPresenterCallback, AdViewCallback, PriceThresholdProvider {

    public RtbAdapterPayload payload;
    /**
     * Set by fetchBid, or by loadAd when it picks a bid from adData. Read by presentAd and
     * findWinningContext.
     */
    public BidInfo winningContext;
    /**
     * Used only to give the request size as the screen's width and height.
     */
    public BidderConfig screenSize;
    public RtbBidProcessor bidProcessor;
    /**
     * Null after cleanup, which makes loadAd report an error instead of preparing a creative.
     */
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
        // Extras come from the ad unit config when one is given. networkName is passed as the
        // placement argument of parseRtbResponse.
        RtbBidderConfig config = new RtbBidderConfig(appServices, adapterName, testMode, adUnitConfig != null ? adUnitConfig.extras : null, null);
        this.winningContext = bidProcessor.parseRtbResponse(context, AdType.INTERSTITIAL, adapterName, payload,
                new Size(screenSize.getWidth(context), screenSize.getHeight(context)), networkName, integrationType, config, adUnitConfig);
        // A null price counts as 0, and a price of 0 or less keeps the price given to the
        // constructor.
        double winningPrice = winningContext.price != null ? winningContext.price : 0.0;
        if (winningPrice > 0.0) {
            setPrice(winningPrice);
        }
        LoggerProvider.getLogger();
    }

    @Override
    public void presentAd(final Activity activity) {
        LoggerProvider.getLogger();
        // Showing without any bid is reported through onAdEvent as OTHER.
        if (winningContext == null) {
            onAdEvent(AdErrorCode.OTHER, "WinningContext null");
            return;
        }
        // An expired bid is reported to the event listener on the main thread, and nothing is
        // shown.
        if (winningContext.isExpired()) {
            ErrorReason reason = new ErrorReason(AdErrorCode.AD_EXPIRED, "Rtb Interstitial ad bid expiration reached");
            taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(this, reason));
            return;
        }
        // Ready is signalled before the renderer is asked to create its view.
        notifyReady();
        bidProcessor.showRenderer(renderer, this);
        LoggerProvider.getLogger();

    }

    @Override
    public void loadAd(final Activity activity) {
        LoggerProvider.getLogger();

        // Bids already in adData take priority. A bid is fetched only when adData has no bids and
        // there is no winning context yet.
        if (adData != null && adData.bids != null && !adData.bids.isEmpty()) {
            // Use the last bid whose bidder lists this adapter as a renderer
            BidInfo bidInfo = null;
            for (BidInfo bid : adData.bids) {
                if (bid != null && bid.bidderPayload != null &&
                        bid.bidderPayload.getRendererIds() != null &&
                        bid.bidderPayload.getRendererIds().contains(networkName)) {
                    bidInfo = bid;
                }
            }
            // Either a cleaned-up renderer or no bid naming this network leads to the OTHER error.
            if ((renderer != null) && (bidInfo != null)) {
                winningContext = bidInfo;
                bidProcessor.prepareRenderer(renderer, bidInfo, activity, this);
            } else {
                LoggerProvider.getLogger();
                showAd(new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }
        } else if (winningContext == null) {
            // The bid request runs off the main thread, and preparing or reporting the result goes
            // back to the main thread. fetchBid always leaves a non-null winningContext, so
            // reading its error there cannot fail.
            taskExecutor.runInBackground(() -> {
                fetchBid(activity, adData);
                taskExecutor.runOnMainThread(() -> {
                    // A bid without an error still fails with NO_FILL if cleanup ran while the
                    // request was in flight.
                    if (winningContext.error == null && renderer != null) {
                        bidProcessor.prepareRenderer(renderer, winningContext, activity, this);
                    } else {
                        showAd(winningContext.error != null ? winningContext.error
                                : new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer."));
                    }
                });
            });
        } else {
            // If a winning context already exists and adData holds no bids, nothing is loaded
            // again and NO_FILL is reported.
            LoggerProvider.getLogger();
            showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer."));}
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
        // Clearing the field afterwards means reset runs at most once for each renderer.
        if (renderer != null) {
            (renderer).reset();
        }
        renderer = null;
    }

    @Override
    public void onAdEvent(AdErrorCode adErrorCode, String message) {
        LoggerProvider.getLogger();
        ErrorReason reason = new ErrorReason(adErrorCode, message);
            // Every renderer event passed here, with its code and message, is forwarded as a bid
            // result on the main thread.
            taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(this, reason));
        LoggerProvider.getLogger();
    }

    @Override
    public void onError(SdkErrorCode sdkErrorCode, String message) {
        LoggerProvider.getLogger();
        // Creative load failures get a fixed prefix in front of the renderer's message.
        showAd(new AdErrorInfo(sdkErrorCode, "CreativeLoadFail - " + message));
        LoggerProvider.getLogger();
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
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
        // The bid is shared only with an adapter that the bid allows as renderer for that
        // adapter's ad unit id; otherwise null is returned.
        if ((winningContext != null) && winningContext.isRendererAllowed(adAdapter.getAdUnitId(), adAdapter)) {
            return winningContext;
        }
        return null;
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        Map<String, Object> thresholdMap = new HashMap<>();
        // The map holds a single entry, the payload's price threshold.
        thresholdMap.put("price_threshold", payload.getPriceThreshold());
        return thresholdMap;
    }

    @Override
    public BidInfo getWinningContext() {
        return winningContext;
    }
}
