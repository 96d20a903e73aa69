/*
 * Runs one real-time-bidding interstitial through a renderer in two phases. loadAd selects the bid
 * addressed to this adapter and asks RtbBidProcessor to prepare it. presentAd later shows it via
 * showRenderer unless the bid has expired. Renderer callbacks come back to this object and are
 * forwarded to the base class's notify methods, showAd, or the event listener, with bid events
 * posted to the main thread. cleanup resets and nulls rendererHandle, which makes a later loadAd
 * fail with an OTHER error.
 */
package rtb.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.ads.AppServices;
import app.ads.dispatch.BidAdapter;
import app.ads.dispatch.RtbBidProcessor;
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

import interstitial.BaseInterstitialAd2;

public class RtbInterstitialAdapter extends BaseInterstitialAd2 implements BidAdapter, AdViewCallback, AdPresenterCallback, PriceThresholdProvider {

    /**
     * Read only by getThresholdMap.
     */
    public final RtbAdapterPayload payload;
    public final RtbBidProcessor renderer;
    /**
     * Shared by loadAd, presentAd and cleanup; cleanup sets it to null.
     */
    public Disposable rendererHandle;

    public RtbInterstitialAdapter(
            String mediatorName,
            String unitId,
            boolean needsBids,
            int timeout,
            RtbAdapterPayload payload,
            List<AdapterFilter> filters,
            AppServices appServices,
            TaskExecutor taskExecutor,
            AdEventListener adEventListener,
            Disposable rendererHandle,
            RtbBidProcessor renderer,
            double staticRate
    ) {
        super(mediatorName, unitId, needsBids, timeout, filters, appServices, taskExecutor, adEventListener, staticRate);

        this.payload = payload;
        this.rendererHandle = rendererHandle;
        this.renderer = renderer;
    }

        /**
         * Does nothing when the renderer reports preparation.
         */
        public void onPrepare() {
    }

    @Override
    public void loadAd(Activity activity) {
        // Throws NullPointerException if no logger is registered; the repeated checks below do the
        // same and otherwise have no effect.
        Objects.requireNonNull(LoggerProvider.getLogger());
        BidInfo bidForAdapter = null;
        // The isEmpty test only skips the loop; an empty list reaches the NO_FILL branch either
        // way.
        if (adData != null
            && adData.bids != null
            && !adData.bids.isEmpty()) {

            // The last eligible bid wins since the loop never breaks: for bids A, B and C where
            // only B and C list adapterName among their renderer ids, C is used. Null bids,
            // payloads or id lists are passed over.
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
            // A zero or negative price skips setPrice.
            if (bidForAdapter.bidPrice > 0) setPrice(bidForAdapter.bidPrice);
            if (rendererHandle != null) {
                renderer.prepareRenderer(rendererHandle, bidForAdapter, activity, this);
            } else {
                Objects.requireNonNull(LoggerProvider.getLogger());
                AdErrorInfo error = new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up");
                // A cleaned-up adapter reports OTHER, while a missing bid reports NO_FILL below.
                showAd(error);
            }
        } else {
            Objects.requireNonNull(LoggerProvider.getLogger());
            AdErrorInfo error = new AdErrorInfo(SdkErrorCode.NO_FILL, "Failed to load ad for RTB renderer.");
            showAd(error);
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void presentAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Only an existing bid marked expired blocks display; with no adData or no bid,
        // presentation goes ahead.
        if (adData != null && adData.getBid() != null && adData.getBid().isExpired()) {
            ErrorReason reason = new ErrorReason(AdErrorCode.AD_EXPIRED, "RtbRenderer Interstitial ad bid expiration reached");
            // The expiry goes out as AD_EXPIRED through onBidReceived on the main thread, and the
            // renderer is not asked to show anything.
            taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(RtbInterstitialAdapter.this, reason));
        } else {
            // notifyReady fires before showRenderer is called, not after the ad appears.
            notifyReady();
            // Passes rendererHandle unchecked, so presentAd belongs between a successful loadAd
            // and cleanup.
            renderer.showRenderer(rendererHandle, this);

            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    }

    @Override
    public void onAdShown() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        getEventListener().showAd(this);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

        public void onLoadFailure() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyLoadFailed();
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdEvent(AdErrorCode errorCode, String errorMessage) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        ErrorReason error = new ErrorReason(errorCode, errorMessage);
        // Posted through taskExecutor so the listener runs on the main thread regardless of the
        // renderer's thread.
        taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(RtbInterstitialAdapter.this, error));

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onError(SdkErrorCode errorCode, String errorMessage) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The message gains a "CreativeLoadFail - " prefix, so "timeout" becomes "CreativeLoadFail
        // - timeout".
        AdErrorInfo error = new AdErrorInfo(errorCode, "CreativeLoadFail - " + errorMessage);

        showAd(error);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onReady() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyAdLoaded();

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdClosed() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Passes true, where the banner adapter passes false.
        dispatchFlag(true);

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @NonNull
        public Map<String, String> getHeaders() {
        // Never returns null: without adData or a bid it returns an empty map.
        return adData != null && adData.getBid() != null ?
                new ImpressionParams(adData.getBid()) : new HashMap<>();
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        Map<String, Object> thresholdMap = new HashMap<>();

        thresholdMap.put("price_threshold", payload.getPriceThreshold());

        return thresholdMap;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Throws if renderer is null, even though only the handle is reset.
        Objects.requireNonNull(renderer);
        Disposable handle = rendererHandle;
        if (handle != null) {
            handle.reset();
        }

        // A later loadAd then takes the cleaned-up path, and a repeated cleanup skips the reset.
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
