/*
 * Acts as a banner bidding adapter that makes no Amazon request of its own: loadAd reports NO_FILL
 * at once and createContentView returns no view. As a TaskCallback, onStart and onError wake one
 * thread waiting on lockCondition, while onComplete and onDestroy only log. The stored bid in
 * bidResponse is read through getBidInfo and getBidInfoFor, which return null while it is unset.
 */
package ads.amazon;

import android.app.Activity;
import android.view.View;

import com.my.tracker.obfuscated.z0_2;
import com.ixtenix.inventory.navidad.adapters.amazon.payloads.AmazonPayloadData;
import com.ixtenix.inventory.navidad.adapters.amazon.placements.AmazonPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ads.banner.AbstractBannerAdapter;
import ads.reporting.AdEventListener;

import app.ads.AppServices;
import dispatch.BiddingAdapter;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.rtb.BidInfo;
import app.runtime.TaskCallback;
import app.runtime.TaskContext;
import app.runtime.TaskExecutor;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

import ads.marker.LoggerProvider;

import adinfo.AdInfoBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AmazonBiddingAdapter extends AbstractBannerAdapter implements BiddingAdapter, TaskCallback {
    public BidInfo bidResponse;
    public final AmazonBidPricing bidder;
    /**
     * Created from lock in the constructor, so it can only be signalled while that lock is held,
     * which signalWaiters arranges.
     */
    public Condition lockCondition;
    public Lock lock;
    public final ErrorMapper errorMapper;
    public final AmazonPayloadData payloadData;

    public AmazonBiddingAdapter(String adapterId, String adNetworkId, boolean staticPriority, int priority, int timeout, int refreshInterval, Map<String, String> placements, Map<String, Object> payload, List<AdapterFilter> filters, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, AmazonBidPricing amazonBidPricing, double price) {
        super(adapterId, adNetworkId, staticPriority, priority, timeout, refreshInterval, filters, appServices, taskExecutor, adEventListener, price);
        ReentrantLock reentrantLock = new ReentrantLock();
        this.lock = reentrantLock;
        this.lockCondition = reentrantLock.newCondition();
        AmazonPlacementData.Companion.fromMap(placements);
        this.payloadData = AmazonPayloadData.Companion.fromMap(payload);
        this.bidder = amazonBidPricing;
        this.errorMapper = new ErrorMapper();
    }

    @Override
    public BidInfo getBidInfo() {
        return this.bidResponse;
    }

    @Override
    public void onError(Throwable throwable, TaskContext taskContext) {
        LoggerProvider.getLogger();
        signalWaiters();
    }

    @Override
    public void onDestroy() {
        LoggerProvider.getLogger();
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        String name = this.networkName;
        String id = appServices.device.getId();
        AdInfoBuilder builder = new AdInfoBuilder(null);
        builder.mWidth = -1;
        builder.mHeight = -1;
        builder.mNetworkName = name;
        builder.mIbaState = ibaState;
        builder.mPriority = 0;
        builder.mCount = 1;
        builder.mRtb = false;
        builder.mUseRtbForRevenue = false;
        builder.deviceId = id;
        return builder;
    }

    /**
     * Reports NO_FILL straight away, as the message says, because the work happens in preload.
     */
    @Override
    public void loadAd(Activity activity) {
        LoggerProvider.getLogger();
        showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, "Skipped since we do everything in 'preload'"));
        LoggerProvider.getLogger();
    }

    /**
     * Returns null; the error reason is handed to executor rather than reported inline.
     */
    @Override
    public View createContentView() {
        LoggerProvider.getLogger();
        ErrorReason reason = new ErrorReason(AdErrorCode.OTHER, "No implementation. Should be rendered via other sdk.");
        executor.post(new z0_2(this, reason, 6));
        LoggerProvider.getLogger();
        return null;
    }

    /**
     * Condition.signal on a ReentrantLock requires holding the lock, and unlock sits in finally so
     * an exception can't leave it held. Only one waiter is woken, and with none waiting the call
     * does nothing.
     */
    public final void signalWaiters() {
        this.lock.lock();
        try {
            this.lockCondition.signal();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void onStart(TaskContext taskContext) {
        LoggerProvider.getLogger();
        signalWaiters();
    }

    @Override
    public Map<String, RtbBidderPayload> getBidders() {
        return this.payloadData.getBidders();
    }

    @Override
    public void onComplete(Object result, TaskContext taskContext) {
        LoggerProvider.getLogger();
    }

    /**
     * Null while no bid is stored; otherwise the bid is filtered through bidder by the given
     * adapter's renderer.
     */
    @Override
    public BidInfo getBidInfoFor(AdAdapter adAdapter) {
        BidInfo bidInfo = this.bidResponse;
        if (bidInfo != null) {
            return this.bidder.filterByRenderer(adAdapter.getRenderer(), bidInfo);
        }
        return null;
    }
}
