/*
 * Shared callback handling for ad display: each adapter callback first cancels the executor's
 * pending tasks, then forwards to the AdEventListener if one is set. fetchAd resolves a
 * DisplayStrategy by matching the current inventory config's ad unit ids to this handler's ad
 * unit, asks it for a result, and on success records a tracking event through reportDisplayed. A
 * missing strategy or result queues notifyNotReady on the main thread and returns null. Subclasses
 * supply the ad unit through getAdUnits2 and assign listener themselves.
 */
package ads.inventory;

import ads.marker.AdMarker;
import ads.marker.LoggerProvider;
import ads.navidad.events.AdErrorEvent;
import ads.result.store.AdUnitResult;
import almemex.AdUnitConfig;
import app.ads.AppServices;
import app.ads.spi.AnalyticsService;
import app.adapter.ActivityAdCallback;
import app.adlisteners.AdEventListener;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;
import sdk.AdSdkInfo;
import app.runtime.TaskExecutor;

import java.util.Objects;

import org.slf4j.Logger;

public abstract class AdapterHandle implements ActivityAdCallback {

    /**
     * The constructor does not set this; it stays null until a subclass assigns it, and every
     * callback skips the listener while it is null.
     */
    public AdEventListener listener;
    public DisplayStrategyProvider strategyProvider;
    public AdSink adSink;
    public TaskExecutor taskExecutor;
    public AppServices adServices;
    public AdSdkInfo tracking;

    public AdapterHandle(final DisplayStrategyProvider strategyProvider, final AdSink adSink, final TaskExecutor taskExecutor, final AppServices adServices, final AdSdkInfo tracking) {
        this.strategyProvider = strategyProvider;
        this.adSink = adSink;
        this.taskExecutor = taskExecutor;
        this.adServices = adServices;
        this.tracking = tracking;
    }

    @Deprecated
    public abstract AdUnits getAdUnits2();

    @Override
    public void onAdError(final AdAdapter adapter, final String err) {
        taskExecutor.cancelAll();
        // notifyNotReady passes a null adapter, so the network name falls back to the literal
        // string "null".
        String network = adapter != null ? adapter.getNetworkName() : "null";
        Logger logger = LoggerProvider.getLogger();
        AdMarker.markerFor(getAdUnits2());
        Objects.requireNonNull(logger);

        if (listener != null) {
            listener.onAdError(getAdUnits2(), network, err);
        }
    }

    @Override
    public void onAdReady(final AdAdapter adapter) {
        taskExecutor.cancelAll();
        Logger logger = LoggerProvider.getLogger();
        AdMarker.markerFor(getAdUnits2());
        // Unlike onAdError, this needs a non-null adapter, because getNetworkName is called on it
        // unconditionally.
        adapter.getNetworkName();
        Objects.requireNonNull(logger);
        if (listener != null) {
            listener.onAdClosed(getAdUnits2(), adapter.getNetworkName());
            // The second listener call happens only when the adapter still reports that it is
            // showing.
            if (adapter.isShowing()) {
                listener.onAdClicked(getAdUnits2());
            }
        }
    }

    @Override
    public void onAdVisibilityChanged(final AdAdapter adapter, final boolean visible) {
        taskExecutor.cancelAll();
        Logger logger = LoggerProvider.getLogger();
        AdMarker.markerFor(getAdUnits2());
        // As in onAdReady, a null adapter fails here before the listener is reached.
        adapter.getNetworkName();
        Objects.requireNonNull(logger);
        if (listener != null) {
            listener.onAdCompleted(getAdUnits2(), adapter.getNetworkName(), visible);
        }
    }

    /**
     * Reports the not-ready case twice: through onAdError with a null adapter, which reaches the
     * listener, and as an AdErrorEvent to analytics with zero timings. Any throwable, checked or
     * not, is passed on through rethrow.
     */
    public void notifyNotReady() {
        try {
            Objects.requireNonNull(LoggerProvider.getLogger());
            onAdError(null, "ad-not-ready");

            adServices.analyticsService.track(new AdErrorEvent(
                    getAdUnits2(),
                    null,
                    0L,
                    "ad-not-ready",
                    null,
                    0L,
                    0L,
                    tracking,
                    "ad-not-ready"
            ));
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw here only lets Java accept this as the
            // end of the block.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when there is no current config, or no ad unit whose id matches and which has a
     * size; otherwise it returns the provider's strategy for that size. Ids are compared with the
     * system name case-insensitively, and the first match wins. Example: config ids "Banner" then
     * "banner" with system name "BANNER" select the first entry, so the second is never used.
     */
    public DisplayStrategy resolveDisplayStrategy() {
        InventoryConfig inventoryConfig = adServices.persistenceService.getCurrentConfig();
        if (inventoryConfig == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return null;
        }
        NavidAdConfig.AdUnit adUnit = null;

        for (final NavidAdConfig.AdUnit adUnit1 : inventoryConfig.toNavidAdConfig().adUnits) {
            if (adUnit1.adUnitId.equalsIgnoreCase(getAdUnits2().getSystemName())) {
                adUnit = adUnit1;
                break;
            }
        }

        if (adUnit != null) {
            // A matching unit without a size reaches the same null return as no match at all.
            if (adUnit.size != null) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                return strategyProvider.getAdDisplayStrategy(adUnit.size);
            }
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
        return null;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public AdSink getSink() {
        return adSink;
    }

    /**
     * Same shape as the other callbacks: cancel pending tasks, then notify the listener with this
     * handler's ad unit and the adapter's network name.
     */
    public void reportClicked(final AdAdapter loadedAdAdapter) {
        taskExecutor.cancelAll();
        String networkName = loadedAdAdapter.getNetworkName();
        Logger logger = LoggerProvider.getLogger();
        AdMarker.markerFor(getAdUnits2());
        Objects.requireNonNull(logger);
        if (listener != null) {
            listener.onAdLoaded(getAdUnits2(), networkName);
        }
    }

    /**
     * Both null paths have already queued notifyNotReady on the main thread, so callers only need
     * to handle the null. Passing true also runs reportDisplayed, which resolves the strategy a
     * second time.
     */
    public AdUnitResult fetchAd(boolean trackImpression) {
        DisplayStrategy strategy = resolveDisplayStrategy();
        if (strategy == null) {
            taskExecutor.runOnMainThread(this::notifyNotReady);
            Objects.requireNonNull(LoggerProvider.getLogger());
            return null;
        }
        AdUnitResult adUnitResult = strategy.getAd();
        if (adUnitResult == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            taskExecutor.runOnMainThread(this::notifyNotReady);
            Objects.requireNonNull(LoggerProvider.getLogger());
            return null;
        }
        if (trackImpression) {
            reportDisplayed(adUnitResult);
        }
        return adUnitResult;
    }

    /**
     * Builds the tracking event from the adapter's AdUnitConfig; if the strategy can no longer be
     * resolved, nothing is tracked.
     */
    public void reportDisplayed(AdUnitResult adUnitResult) {
        AdUnitConfig adUnitConfig = adUnitResult.adapter.getListener();

        DisplayStrategy strategy = resolveDisplayStrategy();
        if (strategy == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }

        AnalyticsService analyticsService = this.adServices.analyticsService;

        AdUnits adUnits = adUnitConfig.adUnits;
        String networkName = adUnitResult.adapter.getNetworkName();
        Long requestTime = adUnitConfig.getTimestamp();
        int format = adUnitConfig.slotIndex;
        String strategyName = strategy.getName().getId();
        String triggerType = adUnitConfig.triggerType;

        Long startFetchTimeMs = adUnitConfig.getLoadStartedTime();
        // Mark the end time if it is not set yet
        if (adUnitConfig.loadedTime == 0L) {
            adUnitConfig.loadedTime = System.currentTimeMillis();
        }
        // Example: load started at 1000 ms, loadedTime still 0, and the clock at 1450 ms; this
        // stores 1450 and gives a fetch time of 450 ms. Once loadedTime is set it is not
        // overwritten, so later calls report the same duration.
        long fetchTime = adUnitConfig.loadedTime - adUnitConfig.getLoadStartedTime();

        analyticsService.track(
                new AdErrorEvent(
                        adUnits,
                        networkName,
                        requestTime,
                        format,
                        strategyName,
                        triggerType,
                        startFetchTimeMs,
                        fetchTime,
                        tracking));
    }

    // Rethrows any throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a cast to Throwable, so nothing is wrapped and callers need
        // no throws clause.
        throw (T) thrown;
    }
}
