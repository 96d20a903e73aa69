/*
 * A banner adapter that shows a real-time bid. loadAd either picks a matching bid from the bids
 * already in its ad unit config or, when there are none, requests one in the background through
 * the RtbBidProcessor. Either way, the processor then prepares a renderer through the Disposable
 * handle. Once a bid is held, createContentView asks that handle for the creative view.
 * winningBidder is state shared by loadAd, createContentView and the two bid lookups, and cleanup
 * drops the handle so that later loads report an error.
 */
package app.ads.dispatch;

import android.app.Activity;
import android.content.Context;
import android.view.View;


import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ads.banner.AbstractBannerAdapter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;

import almemex.AdUnitConfig;

import ad.type.AdType;

import app.factory.FactoryImplementation;

import app.ads.AppServices;
import app.ads.presenter.AdPresenterCallback;
import app.ads.presenter.AdViewCallback;
import app.ads.presenter.Disposable;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.rtb.BidderConfig;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

import app.ads.presenter.Size;

import rtb.RtbBidderConfig;

import ads.settings.AdInfoBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RendererAdapter extends AbstractBannerAdapter implements BiddingAdapter, BidAdapter, AdPresenterCallback, AdViewCallback, PriceThresholdProvider {
    /**
     * Height in dp of the banner a bid request asks for; the width is the screen's.
     */
    public static final int BANNER_HEIGHT_DP = 50;
    /**
     * Supplies the bidders map and the price threshold, and is sent with each bid request.
     */
    public RtbAdapterPayload payload;
    /**
     * Used only to read the request width in requestBid.
     */
    public BidderConfig timeProvider;
    /**
     * Both prepares renderers for a chosen bid and parses bid responses.
     */
    public RtbBidProcessor rendererLoader;
    /**
     * Null until loadAd picks a bid or requestBid stores a response; createContentView and
     * findWinningContext both read it.
     */
    public BidInfo winningBidder;
    /**
     * Set to null by cleanup, after which both loading paths report an error instead of preparing
     * a renderer.
     */
    public Disposable rendererHandle;
    /**
     * Passed unchanged into each bid request.
     */
    public FactoryImplementation adType;

    public RendererAdapter(String adUnitId,
                           String placementId,
                           boolean isTest,
                           int adWidth,
                           int adHeight,
                           int adMaxHeight,
                           RtbAdapterPayload payload,
                           List<AdapterFilter> filters,
                           AppServices appServices,
                           TaskExecutor taskExecutor,
                           AdEventListener eventReporter,
                           BidderConfig timeProvider,
                           Disposable rendererHandle,
                           RtbBidProcessor rendererLoader,
                           FactoryImplementation adType,
                           double fallbackRevenue) {
        super(adUnitId,
                placementId,
                isTest,
                adWidth,
                adHeight,
                adMaxHeight,
                filters,
                appServices,
                taskExecutor,
                eventReporter,
                fallbackRevenue);
        this.payload = payload;
        this.timeProvider = timeProvider;
        this.rendererHandle = rendererHandle;
        this.rendererLoader = rendererLoader;
        this.adType = adType;
    }

    @Override
    public BidInfo getWinningContext() {
        return winningBidder;
    }

    @Override
    public void onAdClosed() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        dispatchFlag(false);
    }

    @Override
    public void onAdShown() {
        getEventListener().showAd(this);
    }

    @Override
    public void onReady() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The presenter's ready signal is what marks the ad as loaded.
        notifyAdLoaded();
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdClicked() {
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdEvent(AdErrorCode errorCode, String errorMessage) {
        ErrorReason reason = new ErrorReason(errorCode, errorMessage);
        // Posted to the main thread, so the listener runs there whatever thread reports the error.
        taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(this, reason));
    }

    @Override
    public void onError(SdkErrorCode errorCode, String errorMessage) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Prefixes the message, so "timeout" is reported as "CreativeLoadFail - timeout".
        AdErrorInfo adErrorInfo = new AdErrorInfo(errorCode, "CreativeLoadFail - " + errorMessage);
        showAd(adErrorInfo);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Throws NullPointerException if the bid processor is null, before the handle is touched.
        Objects.requireNonNull(rendererLoader);
        // Resetting and then nulling the handle makes a second cleanup skip the reset.
        if (rendererHandle != null) rendererHandle.reset();
        rendererHandle = null;
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState asset = IbaState.IBA_NOT_SET;
        String url = networkName;
        // adData must be non-null, because its adUnits is dereferenced; url carries the network
        // name and mimeType the ad unit id.
        String mimeType = adData.adUnits.getId();
        AdInfoBuilder adInfo = new AdInfoBuilder(null);
        // Fixed values: size -1 by -1, no delay, a timeout of 1, no autoplay, not muted.
        adInfo.width = -1;
        adInfo.height = -1;
        adInfo.url = url;
        adInfo.asset = asset;
        adInfo.delay = 0;
        adInfo.timeout = 1;
        adInfo.autoPlay = false;
        adInfo.muted = false;
        adInfo.mimeType = mimeType;
        return  adInfo;
    }

    @Override
    public void loadAd(final Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // There are three outcomes: bids in the config are chosen from locally, no bids and no
        // earlier result trigger a request, and no bids after an earlier result report NO_FILL.
        AdUnitConfig adUnitConfig = this.adData;
        if (adUnitConfig != null && adUnitConfig.bids != null) {
            BidInfo selectedBidder = null;
            // the last bid whose renderers include this adapter is used
            for (BidInfo info : adUnitConfig.bids) {
                // Each non-null bid whose payload lists networkName among its renderer ids
                // replaces the previous pick, so with matches at positions 1 and 3 the third bid
                // wins.
                if (info != null && info.bidderPayload != null &&
                        info.bidderPayload.getRendererIds() != null &&
                        info.bidderPayload.getRendererIds().contains(networkName)) {

                    selectedBidder = info;
                }
            }

            // The same OTHER error is raised both when cleanup has already run and when no bid
            // names this adapter.
            if (rendererHandle != null && selectedBidder != null) {
                winningBidder = selectedBidder;
                rendererLoader.prepareRenderer(rendererHandle, selectedBidder, activity, this);
            } else {
                Objects.requireNonNull(LoggerProvider.getLogger());
                AdErrorInfo adErrorInfo = new AdErrorInfo(
                        SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up");
                showAd(adErrorInfo);
            }
        } else if (winningBidder == null) {
            // The bid request runs off the main thread; preparing the renderer or reporting
            // failure then returns to the main thread.
            taskExecutor.runInBackground(() -> {
                requestBid(activity, adData);
                taskExecutor.runOnMainThread(() -> {
                    // Reads the winningBidder just written by requestBid; the handle is checked
                    // again because cleanup can run while the request is in flight.
                    if (winningBidder.error == null && rendererHandle != null) {
                        rendererLoader.prepareRenderer(rendererHandle, winningBidder, activity, this);
                    } else {
                        // Uses the bid's own error if it has one, and otherwise NO_FILL.
                        showAd(winningBidder.error != null ? winningBidder.error
                                : new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer."));
                    }
                });
            });
        } else {
            // Reached when the config has no bids and an earlier load already set winningBidder,
            // so a repeat load does not send a new request.
            Objects.requireNonNull(LoggerProvider.getLogger());
            AdErrorInfo adErrorInfo = new AdErrorInfo(
                    SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer.");
            showAd(adErrorInfo);
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public View createContentView() {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // The missing bid is reported through onAdEvent, on the main thread, and no view is
        // returned.
        if(winningBidder == null){
            onAdEvent(AdErrorCode.OTHER, "WinningContext null");
            return null;
        }

        View creativeContainer = rendererHandle.createView(this);
        // Readiness is signalled only after the handle has produced the view.
        notifyReady();
        Objects.requireNonNull(LoggerProvider.getLogger());
        return creativeContainer;
    }

    public void requestBid(Context context, AdUnitConfig adUnitConfig) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // The extras come from the adUnitConfig argument, not from the field.
        RtbBidderConfig rtbBidderConfig = new RtbBidderConfig(appServices, adapterName, testMode, adUnitConfig != null ? adUnitConfig.extras : null, null);

        // Always asks for a banner of the BidderConfig width by BANNER_HEIGHT_DP, and the response
        // replaces any earlier winningBidder.
        winningBidder = this.rendererLoader.parseRtbResponse(context, AdType.BANNER, adapterName, this.payload, new Size(timeProvider.getWidth(context), BANNER_HEIGHT_DP), networkName, this.adType, rtbBidderConfig, adUnitConfig);
        // Only a positive price is applied: 1.25 calls setPrice(1.25), while 0 leaves the current
        // price as it was.
        if (winningBidder.bidPrice > 0.d) setPrice(winningBidder.bidPrice);

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return payload.getBidders();
    }

    @Override
    public BidInfo findWinningContext(AdAdapter adapterInstance) {
        // Null both before any bid exists and when the bid does not allow the given adapter's
        // network name as its renderer.
        return winningBidder != null && winningBidder.isRendererAllowed(adapterInstance.getNetworkName(), adapterInstance) ? winningBidder : null;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        return null;
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        // A new single-entry map on each call.
        Map<String, Object> thresholdMap = new HashMap<>();
        thresholdMap.put("price_threshold", payload.getPriceThreshold());
        return thresholdMap;
    }

    @Override
    public void onAdCompleted() {
    }
}
