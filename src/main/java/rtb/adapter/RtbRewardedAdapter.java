/*
 * Drives one real-time-bidding rewarded ad through a renderer. loadAd picks the bid that lists
 * this adapter among its renderer ids and has RtbBidProcessor prepare it with this object as the
 * callback. presentAd shows it unless the bid has expired. Renderer callbacks map to the base
 * class: onReady to notifyAdLoaded, onError to showAd, and onAdEvent to a main-thread
 * onBidReceived. Both onPrepare and onAdCompleted call prepareReward. cleanup resets and nulls
 * rendererHandle, turning a later loadAd into an OTHER error.
 */
package rtb.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.rewarded.RewardedAdBase;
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

public class RtbRewardedAdapter extends RewardedAdBase implements AdViewCallback, BidAdapter, AdPresenterCallback, PriceThresholdProvider {

    /**
     * Read only by getThresholdMap.
     */
    public final RtbAdapterPayload payload;

    public final RtbBidProcessor renderer;

    /**
     * Not final because cleanup sets it to null; loadAd checks it, while presentAd passes it on as
     * is.
     */
    public Disposable rendererHandle;

    public RtbRewardedAdapter(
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
                double staticRate) {
        super(mediatorName, unitId, needsBids, timeout, filters, appServices, taskExecutor, adEventListener, staticRate);

        this.payload = payload;
        this.renderer = renderer;
        this.rendererHandle = rendererHandle;
    }

    @Override
    public void cleanup() {
        // Throws NullPointerException when no logger is registered; the same check brackets most
        // methods here and has no other effect.
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Throws if renderer is null, even though only the handle is reset.
        Objects.requireNonNull(renderer);
        Disposable handle = rendererHandle;
        if (handle != null) {
            handle.reset();
        }

        // Cleared so a later loadAd reports "already cleaned up"; calling cleanup twice skips the
        // second reset.
        rendererHandle = null;
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        BidInfo bidForAdapter = null;
        if (adData != null && adData.bids != null) {
            // The loop never breaks, so the last eligible bid wins: with bids A, B and C where B
            // and C list adapterName as a renderer id, C is chosen. Null bids, payloads or id
            // lists are skipped.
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
            // A zero or negative price skips setPrice and leaves the base class's price as it was.
            if (bidForAdapter.bidPrice > 0) setPrice(bidForAdapter.bidPrice);
            if (rendererHandle != null) {
                renderer.prepareRenderer(rendererHandle, bidForAdapter, activity, this);
            } else {
                Objects.requireNonNull(LoggerProvider.getLogger());
                AdErrorInfo error = new AdErrorInfo(SdkErrorCode.OTHER, "O7InventoryRendererAdapter already cleaned up");
                // After cleanup the failure uses code OTHER, keeping it apart from the NO_FILL
                // case of no matching bid.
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
        // Only an existing bid marked expired stops display; missing adData or a missing bid lets
        // presentation proceed.
        if (adData != null && adData.getBid() != null && adData.getBid().isExpired()) {
            ErrorReason reason = new ErrorReason(AdErrorCode.AD_EXPIRED, "RtbRenderer Rewarded ad bid expiration reached");
            // The expiry goes out as AD_EXPIRED via onBidReceived on the main thread, and
            // showRenderer is not called.
            taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(RtbRewardedAdapter.this, reason));
        } else {
            // notifyReady fires before the renderer is asked to show, so readiness does not wait
            // for the ad to appear.
            notifyReady();
            renderer.showRenderer(rendererHandle, this);

            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    }

        public void onPrepare() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The reward is set up here and again in onAdCompleted, so either callback reaching this
        // adapter triggers prepareReward.
        prepareReward();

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
        // Passes true, as the interstitial adapter does, where the banner adapter passes false.
        dispatchFlag(true);

        Objects.requireNonNull(LoggerProvider.getLogger());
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
        // Posted through taskExecutor so the listener runs on the main thread whatever thread the
        // renderer used.
        taskExecutor.runOnMainThread(() -> getEventListener().onBidReceived(RtbRewardedAdapter.this, error));

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onError(SdkErrorCode errorCode, String errorMessage) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The message gains a "CreativeLoadFail - " prefix, so "timeout" reaches showAd as
        // "CreativeLoadFail - timeout".
        AdErrorInfo error = new AdErrorInfo(errorCode, "CreativeLoadFail - " + errorMessage);

        showAd(error);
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

        // The map holds exactly one entry, keyed "price_threshold".
        thresholdMap.put("price_threshold", payload.getPriceThreshold());

        return thresholdMap;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }

    @Override
    public void onAdCompleted() {
        // Unlike the other two adapters, completion does work here, repeating the prepareReward
        // call from onPrepare.
        prepareReward();
    }

    @Override
    public void onAdClicked() {
        notifyClicked();
    }
}
