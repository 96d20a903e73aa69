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

import renderer.AdapterCallbacks;
import renderer.Disposable;
import renderer.RtbRendererCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import interstitial.BaseInterstitialAd2;

/**
 * Interstitial adapter that renders a matching bid through the RTB renderer; a bid qualifies when
 * its payload's renderer ids contain this adapter's name.
 */
public class RtbInterstitialAdapter extends BaseInterstitialAd2 implements BidAdapter, RtbRendererCallback, AdapterCallbacks, PriceThresholdProvider {

    public final RtbAdapterPayload payload;
    public final RtbBidProcessor renderer;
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
        // Cleared by release(); loadAd falls back to an error when it is null.
        this.rendererHandle = rendererHandle;
        this.renderer = renderer;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        BidInfo bidForAdapter = null;
        // An empty bid list skips the scan and ends in the no-fill branch.
        if (adData != null
            && adData.bids != null
            && !adData.bids.isEmpty()) {

            // The last eligible bid in the list wins because each match replaces the previous one.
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
            // Keeps the existing price unless the bid carries a positive one.
            bidPrice = bidForAdapter.bidPrice > 0 ? bidForAdapter.bidPrice : bidPrice;
            if (rendererHandle != null) {
                renderer.prepareRenderer(rendererHandle, bidForAdapter, activity, this);
            } else {
                Objects.requireNonNull(LoggerProvider.getLogger());
                AdErrorInfo error = new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up");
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
        // An expired bid is reported as a load failure at show time, so nothing is rendered.
        if (adData != null && adData.getBid() != null && adData.getBid().isExpired()) {
            ErrorReason reason = new ErrorReason(AdErrorCode.AD_EXPIRED, "RtbRenderer Interstitial ad bid expiration reached");
            handler.post(() -> loadCallback.onAdLoadFailed(RtbInterstitialAdapter.this, reason));
        } else {
            // Readiness is notified before showing so listeners are set up before renderer
            // callbacks arrive.
            notifyReady();
            // rendererHandle is not checked here; presenting after release() passes null to
            // showRenderer.
            renderer.showRenderer(rendererHandle, this);

            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    }

    @Override
    public void onLoadSuccess() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        fireCounter();
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onLoadFailure() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyLoadFailed();
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onError(AdErrorCode errorCode, String errorMessage) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        ErrorReason error = new ErrorReason(errorCode, errorMessage);
        // Posted to the handler so the callback runs on the handler's thread, not the renderer's.
        handler.post(() -> loadCallback.onAdLoadFailed(RtbInterstitialAdapter.this, error));

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onCreativeLoadFailed(SdkErrorCode errorCode, String errorMessage) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        AdErrorInfo error = new AdErrorInfo(errorCode, "CreativeLoadFail - " + errorMessage);

        showAd(error);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdLoaded() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyAdLoaded();

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onAdClosed() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Full-screen close passes true, unlike the banner adapter.
        closeAd(true);

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        // Falls back to an empty map so the annotated non-null contract holds without a bid.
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
        // Returns null rather than an empty map.
        return null;
    }

    @Override
    public void release() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        Objects.requireNonNull(renderer);
        Disposable handle = rendererHandle;
        if (handle != null) {
            handle.dispose();
        }

        rendererHandle = null;
    }
}
