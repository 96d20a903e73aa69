/*
 * Bidding interstitial adapter that makes no request of its own: loadAd answers at once with a
 * NO_FILL error through showAd, and renderUnsupported only posts an error to the main thread. As a
 * TaskCallback it wakes one thread waiting on signalCondition when a task starts or fails, but not
 * when it completes. Bidder payloads come from the parsed rtbData, and bid lookups go through
 * bidResult and the pricing bridge.
 */
package ads.amazon;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.tracker.obfuscated.z0_2;
import com.ixtenix.inventory.navidad.adapters.amazon.payloads.AmazonPayloadData;
import com.ixtenix.inventory.navidad.adapters.amazon.placements.AmazonPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.ads.AppServices;
import app.ads.dispatch.BiddingAdapter;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.runtime.TaskCallback;
import app.runtime.TaskContext;
import app.runtime.TaskExecutor;
import adinfo.AdInfoBuilder;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import errors.AdErrorInfo;
import errors.AdErrorCode;
import errors.ErrorReason;
import errors.SdkErrorCode;
import interstitial.BaseInterstitialAd2;

public class AmazonPreloadAdapter extends BaseInterstitialAd2 implements BiddingAdapter, TaskCallback {

    /**
     * Guards signalCondition; Condition.signal may only be called while this lock is held, which
     * is why signalWaiters takes it.
     */
    public final Lock lock = new ReentrantLock();
    public final Condition signalCondition = lock.newCondition();

    public final AmazonPayloadData payloadData;
    public final AmazonBidPricing amazonBridge;
    public final ErrorMapper errorFactory;


    public AmazonPreloadAdapter(@NonNull String sessionId, @NonNull String adapterName, boolean rtbAdapter, int initDelay, @NonNull Map<String, String> appParam, @Nullable Map<String, Object> rtbData, @NonNull List<AdapterFilter> filters, @NonNull AppServices appServices, @NonNull TaskExecutor taskExecutor, @NonNull AdEventListener reportingListener, @NonNull AmazonBidPricing amazonBridge, double maxPrice) {
        super(sessionId, adapterName, rtbAdapter, initDelay, filters, appServices, taskExecutor, reportingListener, maxPrice);

        AmazonPlacementData.Companion.parse(appParam);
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
        // Same descriptor as the other interstitial adapter: -1 by -1, one ad at position 0,
        // neither rewarded nor muted, IBA unset, keyed by the id of appServices' session.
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

    /**
     * Wakes at most one thread blocked in await on signalCondition; the unlock in finally releases
     * the lock even if signal throws.
     */
    public final void signalWaiters() {
        lock.lock();
        try {
            signalCondition.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void loadAd(@NonNull Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Every load ends at once in a NO_FILL error; no ad request is made here.
        showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, "Skipped since we do everything in 'preload'"));
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void renderUnsupported(@NonNull Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        ErrorReason TODO_PROPER_ERROR = new ErrorReason(AdErrorCode.OTHER, "No implementation. Should be rendered via other sdk.");
        // Posted to the main thread rather than reported on the caller's thread.
        executor.runOnMain(new z0_2(this, TODO_PROPER_ERROR, 6));
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void onStart(@NonNull TaskContext context) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Starting a task already releases a waiter, so a blocked thread does not wait for the
        // task's result.
        signalWaiters();
    }

    @Override
    public void onError(@NonNull Throwable error, @NonNull TaskContext context) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // A failed task also releases a waiter, so a blocked thread is not left waiting after an
        // error.
        signalWaiters();
    }

    @Override
    public void onComplete(@NonNull Object result, @NonNull TaskContext context) {
        // Completion signals nothing; only onStart and onError wake waiters.
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return payloadData.getBidders();
    }

    /**
     * Returned as is by getBidResult; null until something assigns it.
     */
    public BidInfo bidResult;

    @Override
    public BidInfo getBidResult() {
        return bidResult;
    }

    @Nullable
    @Override
    public BidInfo resolveBidResult(@NonNull AdAdapter filterAdapter) {
        // Null without a stored bid; otherwise the bridge's filtered result for the requesting
        // adapter's id.
        if (bidResult != null) {
            return amazonBridge.filterByRenderer(filterAdapter.getAdapterId(), bidResult);
        } else {
            return null;
        }
    }
}
