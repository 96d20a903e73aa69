/*
 * Adapts one real-time-bidding banner slot to a renderer. loadAd picks the bid meant for this
 * adapter from the base class's adData and hands it, with the stored rendererHandle, to
 * RtbBidProcessor, passing this object as the callback. The renderer reports back through onReady,
 * onError, onAdEvent, onAdShown, onAdClicked and onAdClosed, which forward to the base class's
 * notify methods or the event listener. createContentView builds the banner view from the handle.
 * cleanup resets and drops rendererHandle, after which loadAd reports an error instead of
 * preparing.
 */
package rtb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import ads.settings.AdInfoBuilder;
import ads.banner.AbstractBannerAdapter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.ads.AppServices;
import app.ads.dispatch.BidAdapter;
import app.ads.dispatch.RtbBidProcessor;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.rtb.ImpressionParams;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

import app.ads.presenter.AdPresenterCallback;
import app.ads.presenter.AdViewCallback;
import app.ads.presenter.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RtbBannerAdapter extends AbstractBannerAdapter implements BidAdapter, AdViewCallback, AdPresenterCallback, PriceThresholdProvider {

    /**
     * Supplies only the price threshold reported by getThresholdMap.
     */
    public final RtbAdapterPayload payload;

    public final RtbBidProcessor renderer;

    /**
     * Not final because cleanup sets it to null; loadAd treats null as already cleaned up.
     */
    public Disposable rendererHandle;

    public RtbBannerAdapter(
            String mediatorName,
            String unitId,
            boolean needsBids,
            int timeout,
            int refresh_time,
            int retryInterval,
            RtbAdapterPayload payload,
            List<AdapterFilter> allFilters,
            AppServices appServices,
            TaskExecutor executor,
            AdEventListener adEventListener,
            Disposable rendererHandle,
            RtbBidProcessor renderer,
            double staticRate
    ) {
        super(
                mediatorName, unitId, needsBids, timeout, refresh_time, retryInterval, allFilters,
                appServices, executor, adEventListener, staticRate);

        this.payload = payload;
        this.renderer = renderer;
        this.rendererHandle = rendererHandle;
    }

    @Override
    public void loadAd(Activity activity) {
        // Throws NullPointerException when no logger is registered; the same check recurs around
        // most callbacks and has no other effect.
        Objects.requireNonNull(LoggerProvider.getLogger());
        BidInfo bidForAdapter = null;
        if (adData != null && adData.bids != null) {
            // The loop never stops at a match, so the last eligible bid wins: with bids A
            // (renderer ids without adapterName), B and C (both listing it), C is chosen. Null
            // bids, payloads or id lists are skipped.
            for (BidInfo bidInfo : adData.bids) {

                boolean isEligible = bidInfo != null
                        && bidInfo.bidderPayload != null
                        && bidInfo.bidderPayload.getRendererIds() != null
                        && bidInfo.bidderPayload.getRendererIds().contains(adapterName);

                if (isEligible) {
                    bidForAdapter = bidInfo;
                }
            }
        }

        if (bidForAdapter != null) {
            // A price of zero or below skips setPrice, leaving whatever price the base class
            // holds.
            if (bidForAdapter.bidPrice > 0) setPrice(bidForAdapter.bidPrice);
            if (rendererHandle != null) {
                // Passes this adapter as the callback the renderer reports through.
                renderer.prepareRenderer(rendererHandle, bidForAdapter, activity, this);
            } else {
                Objects.requireNonNull(LoggerProvider.getLogger());
                AdErrorInfo error = new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up");
                showAd(error);
            }
        } else {
            Objects.requireNonNull(LoggerProvider.getLogger());
            // No eligible bid is reported as NO_FILL, distinct from the OTHER code used after
            // cleanup.
            AdErrorInfo error = new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer.");
            showAd(error);
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

        public void onPrepare() {/* Explicit empty implementation */}

    @Override
    public View createContentView() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Uses rendererHandle without a null check, so this must run before cleanup.
        View v = rendererHandle.createView(this);

        // notifyReady runs only once the view exists, so a throwing createView leaves the adapter
        // not ready.
        notifyReady();
        Objects.requireNonNull(LoggerProvider.getLogger());
        return v;
    }

    @Override
    public void onAdShown() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        getEventListener().showAd(this);
    }

        public void onLoadFailure() {
        notifyLoadFailed();
    }

    @Override
    public void onError(SdkErrorCode errorCode, String errorMessage) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        AdErrorInfo error = new AdErrorInfo(errorCode, "CreativeLoadFail - " + errorMessage);

        showAd(error);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdEvent(AdErrorCode errorCode, String errorMessage) {
        ErrorReason error = new ErrorReason(errorCode, errorMessage);
        // Posted through taskExecutor, so the listener sees the event on the main thread whatever
        // thread the renderer used.
        taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(RtbBannerAdapter.this, error));
    }

    @Override
    public void onAdClosed() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Passes false, where the interstitial and rewarded adapters pass true.
        dispatchFlag(false);
    }

    @NonNull
        public Map<String, String> getHeaders() {
        // Never returns null: without adData or a bid it returns an empty map.
        return adData != null && adData.getBid() != null ?
                new ImpressionParams(adData.getBid()) : new HashMap<>();
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState state = IbaState.IBA_NOT_SET;
        String providerId = networkName;
        // Reads adData.adUnits without a null check, so adData must be set before this is called.
        String placementId = adData.adUnits.getId();

        AdInfoBuilder info = new AdInfoBuilder(null);
        // Apart from url taking networkName and mimeType taking the placement id, every field gets
        // a fixed value.
        info.width = -1;
        info.height = -1;
        info.url = providerId;
        info.asset = state;
        info.delay = 0;
        info.timeout = 1;
        info.autoPlay = false;
        info.muted = false;
        info.mimeType = placementId;
        return info;
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        Map<String, Object> thresholdMap = new HashMap<>();

        thresholdMap.put("price_threshold", payload.getPriceThreshold());

        return thresholdMap;
    }

    @Override
    public void onReady() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyAdLoaded();
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Throws if renderer is null, even though the reset uses only the handle.
        Objects.requireNonNull(renderer);
        Disposable handle = rendererHandle;
        if (handle != null) {
            handle.reset();
        }

        // Cleared so a later loadAd takes the "already cleaned up" path; a second cleanup finds
        // null and skips the reset.
        rendererHandle = null;
    }


    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdClicked() {
        notifyClicked();
    }
}
