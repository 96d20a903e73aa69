/*
 * Serves one ad unit from stored results. A display strategy resolved by the base class picks an
 * AdUnitResult, and each public method acts on that pick. isReady asks the picked adapter. show
 * stores the listener, then either posts notifyNotReady or posts the adapter's show with this
 * controller as its callback. invalidate expires a pick that is not READY. Both state changes are
 * handed to adSink.
 */
package ads.mediation2;

import android.app.Activity;
import android.view.View;

import app.ads.api.NativeViewHolder;

import app.ads.AppServices;

import app.adlisteners.AdEventListener;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.Map;

import ads.inventory.AdSink;
import ads.inventory.AdapterHandle;
import ads.inventory.DisplayStrategy;
import ads.inventory.DisplayStrategyProvider;

import sdk.AdSdkInfo;

import ads.marker.AdMarker;
import ads.marker.LoggerProvider;

import app.runtime.TaskExecutor;

import ads.result.store.AdUnitResult;
import ads.result.store.AdUnitState;

public class AdCacheController extends AdapterHandle implements AdController {

    /**
     * The ad unit this controller serves; show marks it through AdMarker, and getAdUnits2 returns
     * it.
     */
    public final AdUnits adUnits;

    public AdCacheController(DisplayStrategyProvider adapterConfig, AdSink adapterListener, TaskExecutor taskExecutor, AppServices appServices, AdSdkInfo adSdkInfo, AdUnits adUnits) {
        super(adapterConfig, adapterListener, taskExecutor, appServices, adSdkInfo);
        this.adUnits = adUnits;
    }

    @Override
    public void invalidate() {
        AdUnitResult entry = selectEntry(false);

        if (entry == null) {
            return;
        }
        // A READY pick survives invalidation. Any other pick is marked EXPIRED, reported to the
        // sink and invalidated on its adapter, and the stored listener is cleared.
        if (entry.state == AdUnitState.READY) {
            // ready ads are left in place
            LoggerProvider.getLogger();
        } else {
            entry.state = AdUnitState.EXPIRED;

            adSink.accept(entry);
            ((DisplayableAdapter) entry.adapter).invalidate();

            listener = null;
        }
    }

    @Override
    public boolean isReady() {
        AdUnitResult adSelectorEntry = selectEntry(false);
        // With no pick the unit is not ready; otherwise the picked adapter decides.
        if (adSelectorEntry == null) {
            return false;
        }
        return ((DisplayableAdapter) adSelectorEntry.adapter).isReady();
    }

    /**
     * Stores the listener before selecting, so even a failed show reports through the new listener.
     */
    @Override
    public void show(final Activity activity, AdEventListener adEventListener, Map<String, View> nativeViews) {
        LoggerProvider.getLogger();
        AdMarker.markerFor(adUnits);
        if (adEventListener == null) {
            LoggerProvider.getLogger();
        }
        listener = adEventListener;
        final AdUnitResult entry = selectEntry(false);
        // Both failure paths, no pick and no native views, post notifyNotReady to the main thread
        // instead of calling it inline.
        if (entry == null) {
            taskExecutor.runOnMainThread(this::notifyNotReady);
            LoggerProvider.getLogger();
        } else {

            if(nativeViews == null || nativeViews.isEmpty()) {
                // without views the ad is not displayed
                LoggerProvider.getLogger();
                taskExecutor.runOnMainThread(this::notifyNotReady);
                LoggerProvider.getLogger();
            } else {
                // The entry is reported displayed, marked DISPLAYED and sent to the sink on the
                // calling thread, so its stored state changes before the posted adapter.show has
                // run.
                reportDisplayed(entry);
                final DisplayableAdapter adapter = (DisplayableAdapter) entry.adapter;
                final NativeViewHolder nativeAd = new NativeViewHolder(nativeViews);
                // The controller passes itself as the adapter's callback, so adapter events are
                // routed back through it.
                taskExecutor.runOnMainThread(() -> adapter.show(activity, this, nativeAd));
                entry.state = AdUnitState.DISPLAYED;
                adSink.accept(entry);
            }
        }
        LoggerProvider.getLogger();
    }

    @Override
    public AdUnits getAdUnits2() {
        return adUnits;
    }

    /**
     * The stored ad this unit's display strategy picks, or null; a shown one is reported as displayed.
     */
    private AdUnitResult selectEntry(boolean show) {
        DisplayStrategy strategy = resolveDisplayStrategy();
        // A null strategy gives no pick, the same result as a strategy with no ad.
        AdUnitResult entry = strategy == null ? null : strategy.getAd();
        if (show && entry != null) {
            reportDisplayed(entry);
        }
        return entry;
    }
}
