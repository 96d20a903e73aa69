package ads.reporting;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;
import com.ixtenix.inventory.navidad.core.events.types.AdInfoEventData;

import ads.marker.LoggerProvider;
import app.container.AdConfig2;
import sdk.AdSdkInfo;
import ad.type.AdType;
import almemex.AdUnitConfig;
import app.ads.AppServices;
import app.ads.dispatch.BiddingAdapter;
import app.adapter.AbstractAdAdapter;
import app.adapter.ActivityAdCallback;
import app.adapter.AdDelegate;
import app.adapter.AdapterCallbackParams;
import app.filter.AdapterFilter;
import errors.AdErrorInfo;
import errors.ErrorReason;
import ads.navidad.events.AdDisplayEvent;
import ads.navidad.events.AdErrorEvent;
import ads.navidad.events.AdInteractionEvent;
import ads.navidad.events.AdLifecycleEvent;
import ads.navidad.events.AdRevenueEvent;
import ads.navidad.events.AdShownEvent;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;


/**
 * Implementation of {@link AdEventListener} that stores event statuses and reports to analytics service.
 */

public class AdEventReporter implements AdEventListener {
    public boolean clickReported;
    public boolean finishReported;
    public boolean impressionReported;
    public boolean loadReported;
    public boolean adLoaded;
    public boolean creationReported;
    public boolean requestReported;
    public boolean readyReported;
    public boolean terminalReported;
    public boolean requested;

    /**
     * Only delegate calls and initialize take this lock; the flags are read and written without it
     * in the report methods.
     */
    public Lock lock = new ReentrantLock();
    public AppServices environment;
    public ActivityAdCallback listener;
    public AdDelegate delegate;
    public boolean displayReported;
    public boolean paidReported;

    /**
     * Constructs an instance of this class and resets all flags.
     * @param environment {@link AppServices} object.
     */
    public AdEventReporter(AppServices environment) {
        this.environment = environment;
        resetFlags();
    }

    /**
     * Resets the ad delegate, all flags and the listener.
     */
    @Override
    public void initialize() {
        LoggerProvider.getLogger();
        // The delegate and flags are cleared under the lock that loadAd and pauseAd hold while
        // calling the delegate, so a delegate call never sees a half-reset state; the listener is
        // cleared outside the lock.
        lock.lock();
        try {
            delegate = null;
            resetFlags();
        } finally {
            lock.unlock();
        }
        listener = null;
    }

    /**
     * Forwards a load failure of {@code adAdapter} to the ad delegate, if one is set.
     * @param adAdapter {@link AbstractAdAdapter} instance reporting load failure.
     * @param errorInfo {@link AdErrorInfo} object with specifics about load failure.
     */
    @Override
    public void loadAd(AbstractAdAdapter adAdapter, AdErrorInfo errorInfo) {
        lock.lock();
        try {
            // A set delegate must be an AdLoadDelegate, or this cast throws.
            if (delegate != null) {
                delegate.onLoadFailed(adAdapter, errorInfo);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reports that {@code adAdapter} was filtered, unless the filter reason or type is skipped.
     * @param adAdapter {@link AdAdapter} instance that was filtered.
     * @param filter {@link AdapterFilter} with filter reason and filter type.
     */
    @Override
    public void fetchBid(AdAdapter adAdapter, AdapterFilter filter) {
        AdUnitConfig data = adAdapter.getListener();
        if (data == null) {
            return;
        }

        // handle the no-connection filter reason; skip reporting if it was already handled
        if (handleNoConnection(filter.getReason(), data, adAdapter)) {
            return;
        }

        // A cached ad filtered because it is already in storage is not reported.
        if (data.cacheable && "already-in-storage".equals(filter.getReason())) {
            LoggerProvider.getLogger();
            return;
        }

        // Filters of type HB_DATA_FILTER are never reported.
        if (filter.getFilter() == AdapterFilters.HB_DATA_FILTER) {
            LoggerProvider.getLogger();
            return;
        }

        // No slot index applies to a filtered adapter, so -1 is sent in its place.
        AdInteractionEvent evt = new AdInteractionEvent(data.adUnits, adAdapter.getAdUnitId(), data.getTimestamp(),
                -1, filter.getReason(), data.placement, data.requestId, AdSdkInfo.current());
        environment.analyticsService.track(evt);
    }

    /**
     * Forwards a successful load of {@code adAdapter} to the ad delegate, if one is set.
     * @param adAdapter {@link AbstractAdAdapter} instance that was loaded.
     */
    @Override
    public void pauseAd(AbstractAdAdapter adAdapter) {
        lock.lock();
        try {
            if (delegate != null) {
                delegate.onLoadSucceeded(adAdapter);
            } else {
                LoggerProvider.getLogger();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sets {@link ActivityAdCallback} callback instance.
     * @param adCallback {@link ActivityAdCallback} instance to set.
     */
    @Override
    public void setListener(ActivityAdCallback adCallback) {
        listener = adCallback;
    }

    /**
     * Reports this event of {@code adAdapter} once, if a listener is set.
     * @param adAdapter {@link AbstractAdAdapter} instance to report.
     */
    @Override
    public void showAd(AbstractAdAdapter adAdapter) {
        String adapterName = adAdapter.adapterName;
        LoggerProvider.getLogger();
        // Debug state is saved before the once-only check, so every call records it, repeats
        // included, with the load flag passed as true.
        adAdapter.saveDebugFilterMode(adLoaded, displayReported, true, requested, finishReported);
        // loadReported is cleared by resetFlags, so this method tracks at most once per
        // initialize.
        if (loadReported) {
            LoggerProvider.getLogger();
            return;
        }
        // The flag is set before the listener check, so a call made while no listener is set uses
        // up the single report and later calls track nothing.
        loadReported = true;
        if (listener != null) {
            AdUnitConfig data = adAdapter.adData;
            AdDisplayEvent evt = new AdDisplayEvent(data.adUnits, adapterName, data.getTimestamp(),
                    data.slotIndex, data.placement, data.requestId, data.getShownTime() - data.getLoadedTime(),
                    AdSdkInfo.current());
            environment.analyticsService.track(evt);

        } else {
            LoggerProvider.getLogger();
        }
    }

    /**
     * Reports this event of {@code adAdapter} once.
     * @param adAdapter {@link AbstractAdAdapter} instance to report.
     */
    @Override
    public void hideAd(AbstractAdAdapter adAdapter) {
        String adapterName = adAdapter.adapterName;
        LoggerProvider.getLogger();
        if (creationReported) {
            LoggerProvider.getLogger();
            return;
        }
        creationReported = true;
        AdUnitConfig data = adAdapter.adData;
        long timestamp = data.getTimestamp();
        // hideTime is written only while it is zero, so a repeated hide keeps the first time and
        // the duration does not grow; e.g. shown at 1000 and hidden at 4000 gives 3000.
        if (data.hideTime == 0L) {
            data.hideTime = System.currentTimeMillis();
        }
        AdLifecycleEvent evt = new AdLifecycleEvent(data.adUnits, adapterName, timestamp,
                data.slotIndex, data.placement, data.requestId, data.hideTime - data.getShownTime(),
                AdSdkInfo.current());
        environment.analyticsService.track(evt);
    }

    /**
     * Reports this event for the given {@code adapter}.
     * @param adapter {@link AdAdapter} instance to report.
     */
    @Override
    public void onAdapterReady(AdAdapter adapter) {
        String adapterName = adapter.getAdUnitId();
        LoggerProvider.getLogger();
        AdUnitConfig data = adapter.getListener();
        if (data == null) {
            return;
        }
        AdErrorEvent evt = new AdErrorEvent(data.adUnits, adapterName, data.getTimestamp(), data.slotIndex,
                data.placement, data.requestId, AdSdkInfo.current());
        environment.analyticsService.track(evt);
    }

    /**
     * Reports this event once, with the error information and price.
     * @param adapter {@link AdAdapter} instance to report.
     * @param errorInfo {@link AdErrorInfo} error information.
     * @param price reported price.
     */
    @Override
    public void onBidWon(AdAdapter adapter, AdErrorInfo errorInfo, Double price) {
        String adapterName = adapter.getAdUnitId();
        LoggerProvider.getLogger();

        AdUnitConfig data = adapter.getListener();
        if (data == null) {
            return;
        }

        // paidReported is shared with onBidLost and onBidAccepted, so only the first of the three
        // takes effect.
        if (paidReported) {
            LoggerProvider.getLogger();
            return;
        }
        paidReported = true;

        // errorInfo is dereferenced here and must not be null; the load duration is loaded minus
        // load start, e.g. 1500 - 1200 gives 300.
        AdLifecycleEvent evt = new AdLifecycleEvent(data.adUnits, adapterName, data.getTimestamp(), data.slotIndex,
                errorInfo.errorCode.value, data.placement, data.requestId,
                data.getLoadedTime() - data.getLoadStartedTime(), price,
                AdSdkInfo.current(), errorInfo.message, errorInfo.customMessage, errorInfo.customReason);
        environment.analyticsService.track(evt);
    }

    /**
     * Returns true if ad has been loaded by checking {@code adLoaded} flag.
     * @return true if ad has been loaded.
     */
    @Override
    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Sets {@link AdDelegate} callback instance to use.
     * @param adDelegate {@link AdDelegate} to set.
     */
    @Override
    public void setAdDelegate(AdDelegate adDelegate) {
        delegate = adDelegate;
    }

    /**
     * Reports the shown event of {@code adAdapter} once and notifies the ad instance, if a listener is set.
     * @param adAdapter {@link AbstractAdAdapter} instance to report.
     * @param index slot index.
     */
    @Override
    public void setSlotIndex(AbstractAdAdapter adAdapter, Integer index) {
        String adapterName = adAdapter.adapterName;
        LoggerProvider.getLogger();
        adAdapter.saveDebugFilterMode(adLoaded, true, loadReported, requested, finishReported);
        if (displayReported) {
            LoggerProvider.getLogger();
            return;
        }
        // Set before the listener check, so a shown event arriving with no listener is never
        // tracked later for this ad.
        displayReported = true;
        if (listener != null) {
            AdUnitConfig data = adAdapter.adData;
            AdShownEvent evt = new AdShownEvent(data.adUnits, adapterName, data.getTimestamp(), data.slotIndex,
                    data.placement, data.requestId, data.getShownTime() - data.getLoadedTime(), AdSdkInfo.current());
            environment.analyticsService.track(evt);
        } else {
            LoggerProvider.getLogger();
        }
    }

    /**
     * Marks this event as reported, once.
     * @param adapter {@link AbstractAdAdapter} instance.
     * @param errorInfo {@link AdErrorInfo} object with current error information.
     */
    @Override
    public void onBidLost(AbstractAdAdapter adapter, AdErrorInfo errorInfo) {
        LoggerProvider.getLogger();
        // Shares paidReported with onBidWon and onBidAccepted; calling this first suppresses their
        // events.
        if (paidReported) {
            LoggerProvider.getLogger();
            return;
        }
        paidReported = true;
        LoggerProvider.getLogger();
        lock.lock();
        try {
            if (delegate != null) {
                delegate.onLoadFailed(adapter, errorInfo);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reports this event once, with the error information.
     * @param adapter {@link AdAdapter} instance to report.
     * @param errorInfo {@link AdErrorInfo} object with current error information.
     */
    @Override
    public void onBidAccepted(AdAdapter adapter, AdErrorInfo errorInfo) {
        String adapterName = adapter.getAdUnitId();
        LoggerProvider.getLogger();

        AdUnitConfig data = adapter.getListener();
        if (data == null) {
            return;
        }

        // Shares paidReported with onBidWon and onBidLost.
        if (paidReported) {
            LoggerProvider.getLogger();
            return;
        }
        paidReported = true;

        AdInteractionEvent evt = new AdInteractionEvent(data.adUnits, adapterName, data.getTimestamp(),
                data.slotIndex, data.placement, data.requestId, data.getLoadedTime() - data.getLoadStartedTime(),
                AdSdkInfo.current(), errorInfo);
        environment.analyticsService.track(evt);
    }

    /**
     * Reports ad has been closed depending on the flags and notifies the listener.
     * @param adAdapter {@link AbstractAdAdapter} object reporting as closed.
     */
    @Override
    public void onAdClosed(AbstractAdAdapter adAdapter) {
        String adapterName = adAdapter.adapterName;
        LoggerProvider.getLogger();
        adAdapter.saveDebugFilterMode(adLoaded, displayReported, loadReported, true, finishReported);

        // requested is set at the end of every call that gets past this check, so a second close
        // returns here unless the adapter is final.
        if (requested && !adAdapter.isShowing()) {
            LoggerProvider.getLogger();
            return;
        }

        if (listener != null) {
            AdUnitConfig data = adAdapter.adData;
            // Both clauses need !requested, so the event is tracked only on the first close, and
            // then skipped only when the adapter is final and terminalReported is already set.
            if (!requested && !adAdapter.isShowing() || !requested && !terminalReported) {
                long timestamp = data.getTimestamp();
                // closeTime is written only while it is zero, so the duration is the first close
                // time minus the shown time; e.g. 9000 - 4000 gives 5000.
                if (data.closeTime == 0L) {
                    data.closeTime = System.currentTimeMillis();
                }
                AdInteractionEvent evt = new AdInteractionEvent(data.adUnits, adapterName, timestamp,
                        data.slotIndex, data.placement, data.requestId, data.closeTime - data.getShownTime(),
                        AdSdkInfo.current());
                environment.analyticsService.track(evt);

                if (adAdapter.isShowing()) {
                    // terminalReported is cleared by resetFlags, so once set it stays set until
                    // the next initialize.
                    terminalReported = true;
                }
            }
            // The listener is told the ad finished on every close that gets this far, even when no
            // event is tracked.
            listener.onAdReady(adAdapter);
        } else {
            LoggerProvider.getLogger();
        }

        // Set even when no listener is set, so the next non-final close returns early.
        requested = true;
    }

    /**
     * Reports metrics of given {@code adAdapter} once, using given {@code metricsResult} data.
     * @param adAdapter {@link AdAdapter} for which to report metrics.
     * @param metricsResult {@link Map} containing metric data in string-string format.
     */
    @Override
    public void reportMetrics(AdAdapter adAdapter, Map<String, String> metricsResult) {
        String adapterName = adAdapter.getAdUnitId();
        LoggerProvider.getLogger();

        AdUnitConfig data = adAdapter.getListener();
        if (data == null) {
            return;
        }

        // adLoaded is shared with onAdFailed and onAdShown; whichever runs first uses up the flag
        // and the other two track nothing.
        if (adLoaded) {
            LoggerProvider.getLogger();
            return;
        }
        adLoaded = true;

        String crId = getBidId(Boolean.TRUE, adAdapter);
        String cId = getBidId(Boolean.FALSE, adAdapter);
        AdDisplayEvent evt = new AdDisplayEvent(data.adUnits, adapterName, data.getTimestamp(), data.slotIndex,
                data.placement, data.requestId, data.getLoadedTime() - data.getLoadStartedTime(), metricsResult,
                AdSdkInfo.current(), crId, cId);
        environment.analyticsService.track(evt);
    }

    /**
     * Reports revenue data of the ad from the given {@code extras}, if a listener is set.
     *
     * @param adapter {@link AbstractAdAdapter} of the current ad.
     * @param extras {@link Map} containing additional data about the ad.
     */
    @Override
    public void reportExtras(AbstractAdAdapter adapter, Map<String, Object> extras) {
        String adapterName = adapter.adapterName;

        if (listener != null) {
            AdUnitConfig data = adapter.adData;
            // The revenue event is tracked on every call; no flag limits it to once.
            environment.analyticsService.track(new AdRevenueEvent(data.adUnits, adapterName, data.getTimestamp(),
                    data.slotIndex, 0L, new AdInfoEventData(data.placement, data.requestId,
                    (extras.get("revenuePartner") != null) ? String.valueOf(extras.get("revenuePartner")) : null,
                    (extras.get("priceCurrency") != null) ? String.valueOf(extras.get("priceCurrency")) : null,
                    AdInfoEventData.PricePrecision.fromValue((String) extras.get("pricePrecision")),
                    (extras.get("price") != null) ? String.valueOf(extras.get("price")) : null,
                    AdInfoEventData.EventType.fromValue((String) extras.get("type")),
                    (extras.get("lifetimeRevenue") != null) ? String.valueOf(extras.get("lifetimeRevenue")) : null,
                    (extras.get("sequence") != null) ? (Integer) extras.get("sequence") : null)));
        }
    }

    /**
     * Reports this event once (not for banner and MREC ads) and passes the muted state to the listener.
     *
     * @param adapter {@link AbstractAdAdapter} to report.
     * @param muted muted state, may be null.
     */
    @Override
    public void setMuted(AbstractAdAdapter adapter, Boolean muted) {
        String adapterName = adapter.adapterName;
        LoggerProvider.getLogger();
        adapter.saveDebugFilterMode(adLoaded, displayReported, loadReported, requested, true);
        if (finishReported) {
            LoggerProvider.getLogger();
            return;
        }
        // Shares nothing with other flags; it is set before the listener check, so a call without
        // a listener uses up the single report.
        finishReported = true;

        if (listener != null) {
            AdUnitConfig data = adapter.adData;
            // Banner and MREC ads track no event here, but the listener below is still told the
            // muted state.
            if (!data.adUnits.getType().equals(AdType.BANNER) && !data.adUnits.getType().equals(AdType.MREC)) {
                environment.analyticsService.track(new AdErrorEvent(data.adUnits, adapterName, data.getTimestamp(),
                        data.slotIndex, data.placement, data.requestId,
                        data.getCompletedTime() - data.getShownTime(), AdSdkInfo.current(), muted));
            }
            // A null muted value reaches the listener as false.
            listener.onAdVisibilityChanged(adapter, (muted != null && muted) ? true : false);
        } else {
            LoggerProvider.getLogger();
        }
    }

    /**
     * Reports this event once, with the given callback parameters.
     *
     * @param adapter {@link AdAdapter} to report.
     * @param params callback parameters, may be null.
     */
    @Override
    public void onAdFailed(AdAdapter adapter, AdapterCallbackParams params) {
        String adapterName = adapter.getAdUnitId();
        LoggerProvider.getLogger();

        AdUnitConfig data = adapter.getListener();
        if (data == null) {
            return;
        }

        // Shares adLoaded with reportMetrics and onAdShown, so only the first of the three tracks
        // or marks the load.
        if (adLoaded) {
            LoggerProvider.getLogger();
            return;
        }
        adLoaded = true;

        AdErrorEvent evt = new AdErrorEvent(data.adUnits, adapterName, data.getTimestamp(), data.slotIndex,
                data.placement, data.requestId, data.getLoadedTime() - data.getLoadStartedTime(),
                (params != null) ? params.getKvtT() : null,
                            (params != null) ? params.getScore() : null, AdSdkInfo.current());
        environment.analyticsService.track(evt);
    }

    /**
     * Reports this event once for the given {@code data}.
     *
     * @param adapter {@link AbstractAdAdapter} to report.
     * @param data {@link AdUnitConfig} object with current data for given adapter.
     */
    @Override
    public void onAdLoaded(AbstractAdAdapter adapter, AdUnitConfig data) {
        String adapterName = adapter.adapterName;
        LoggerProvider.getLogger();
        if (data == null) {
            return;
        }

        // requestReported is cleared by resetFlags, so one request event is tracked per
        // initialize.
        if (requestReported) {
            LoggerProvider.getLogger();
            return;
        }

        requestReported = true;
        environment.analyticsService.track(new AdErrorEvent(data.adUnits, adapterName, data.getTimestamp(),
                data.placement, AdSdkInfo.current()));
    }

    /**
     * Reports the error once and passes its code to the listener.
     *
     * @param adapter {@link AbstractAdAdapter} reporting the error.
     * @param error {@link ErrorReason} object with the error.
     */
    @Override
    public void onBidReceived(AbstractAdAdapter adapter, ErrorReason error) {
        String adapterName = adapter.adapterName;
        LoggerProvider.getLogger();

        if (impressionReported) {
            LoggerProvider.getLogger();
            return;
        }

        // Set before the listener check, so an error reported with no listener is never tracked or
        // passed on later.
        impressionReported = true;
        if (listener != null) {
            AdUnitConfig data = adapter.adData;
            environment.analyticsService.track(new AdErrorEvent(data.adUnits, adapterName, data.getTimestamp(),
                    error.code.value, data.placement, data.requestId, data.getShownTime() - data.getLoadedTime(),
                    AdSdkInfo.current(), error.message));
            listener.onAdError(adapter, error.code.value);
        } else {
            LoggerProvider.getLogger();
        }
    }

    /**
     * Marks the ad as loaded, once, and updates the adapter's debug state.
     *
     * @param adapter {@link AbstractAdAdapter} of the ad.
     */
    @Override
    public void onAdShown(AbstractAdAdapter adapter) {
        LoggerProvider.getLogger();
        adapter.saveDebugFilterMode(true, displayReported, loadReported, requested, finishReported);

        if (adLoaded) {
            LoggerProvider.getLogger();
            return;
        }
        adLoaded = true;
        lock.lock();
        try {
            if (delegate != null) {
                delegate.onLoadSucceeded(adapter);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onAdClicked(AdAdapter adapter, AdapterFilter filter) {
        String adapterName = adapter.getAdUnitId();
        LoggerProvider.getLogger();

        AdUnitConfig data = adapter.getListener();
        if (data == null) {
            return;
        }

        // handle the no-connection filter reason; skip reporting if it was already handled
        if (handleNoConnection(filter.getReason(), data, adapter)) {
            return;
        }

        AdLifecycleEvent evt = new AdLifecycleEvent(data.adUnits, adapterName,
                data.getTimestamp(), filter.getReason(), data.placement, data.requestId, AdSdkInfo.current());
        environment.analyticsService.track(evt);
    }

    @Override
    public void onAdRewarded(AdAdapter adapter, AdapterCallbackParams params) {
        String adapterName = adapter.getAdUnitId();
        LoggerProvider.getLogger();

        AdUnitConfig data = adapter.getListener();
        if (data == null) {
            return;
        }

        data.getLoadStartedTime();

        String crId = getBidId(Boolean.TRUE, adapter);
        String cId = getBidId(Boolean.FALSE, adapter);
        AdLifecycleEvent evt = new AdLifecycleEvent(data.adUnits, adapterName, data.getTimestamp(), data.slotIndex,
                data.placement, data.requestId, (params != null && params.getRevenuePartner() != null) ?
                (!params.getRevenuePartner().isEmpty()) : null, (params != null) ? params.getRevenuePartner() : null,
                (params != null) ? params.getKvtT() : null, AdSdkInfo.current(), crId, cId,
                (params != null) ? params.getScore() : null,
                (params != null) ? params.getAdjustedScoreFactor() : null);
        environment.analyticsService.track(evt);
    }

    /**
     * Takes the creative id when isCrId is true and the campaign id otherwise, from the first bid
     * of the first seat bid; falls back to the BiddingAdapter bid info, and returns null when
     * neither has that id.
     */
    public final String getBidId(Boolean isCrId, AdAdapter adapter) {
        // Each step is null-checked except the list returned by getBid, which must not be null.
        if (adapter.getListener() != null && adapter.getListener().bids != null
                && adapter.getListener().bids.size() > 0 && adapter.getListener().bids.get(0) != null
                && adapter.getListener().bids.get(0).seatBid != null
                && adapter.getListener().bids.get(0).seatBid.getBid().size() > 0
                && adapter.getListener().bids.get(0).seatBid.getBid().get(0) != null
                && ((adapter.getListener().bids.get(0).seatBid.getBid().get(0).getCrId() != null && isCrId)
                || adapter.getListener().bids.get(0).seatBid.getBid().get(0).getCId() != null && !isCrId)) {
            return (isCrId) ? adapter.getListener().bids.get(0).seatBid.getBid().get(0).getCrId()
                    : adapter.getListener().bids.get(0).seatBid.getBid().get(0).getCId();
        }

        if (adapter instanceof BiddingAdapter) {
            if (((BiddingAdapter) adapter).getWinningContext() != null
                    && ((BiddingAdapter) adapter).getWinningContext().seatBid != null
                    && ((BiddingAdapter) adapter).getWinningContext().seatBid.getBid().size() > 0
                    && ((BiddingAdapter) adapter).getWinningContext().seatBid.getBid().get(0) != null
                    && ((((BiddingAdapter) adapter).getWinningContext().seatBid.getBid().get(0).getCrId() != null && isCrId)
                    || ((BiddingAdapter) adapter).getWinningContext().seatBid.getBid().get(0).getCId() != null && !isCrId)) {
                return (isCrId)
                        ? ((BiddingAdapter) adapter).getWinningContext().seatBid.getBid().get(0).getCrId()
                        : ((BiddingAdapter) adapter).getWinningContext().seatBid.getBid().get(0).getCId();
            }
        }

        return null;
    }

    /**
     * Returns true only when the reason is no-connection and the config is already blocked;
     * otherwise it may replace the adapter's config and returns false so the caller still reports.
     */
    public final boolean handleNoConnection(String filterReason, AdUnitConfig data, AdAdapter adAdapter) {
        if ("no-connection".equals(filterReason)) {
            if (data.selectionContext.closed) {
                LoggerProvider.getLogger();
                return true;
            }
            // store a copy of the config with the blocked flag set on the adapter
            AdConfig2 newConfig = new AdConfig2(data.selectionContext.displayWidth, data.selectionContext.displayHeight,
                    data.selectionContext.autoRefresh, data.selectionContext.timeoutSeconds, data.selectionContext.listener,
                    data.selectionContext.placement, data.selectionContext.adapterRef, true, data.selectionContext.timer);
            // Only the adapter gets the new config; the caller's data still holds the old,
            // unblocked config and uses it for the event it tracks.
            adAdapter.setListener(new AdUnitConfig(data.requestTime, newConfig, data.slotIndex,
                    data.adUnits, false, data.bids, false, null, null, null, null));
        }

        return false;
    }

    /**
     * Clears all once-only flags, so each takes effect again after initialize.
     */
    public void resetFlags() {
        requested = false;
        loadReported = false;
        terminalReported = false;
        adLoaded = false;
        paidReported = false;
        displayReported = false;
        clickReported = false;
        finishReported = false;
        impressionReported = false;
        creationReported = false;
        requestReported = false;
        readyReported = false;
    }
}
