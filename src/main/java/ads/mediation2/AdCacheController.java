package ads.mediation2;

import android.app.Activity;
import android.view.View;

import app.ads.api.NativeViewHolder;

import app.ads.AppServices;

import app.adlisteners.AdEventListener;

import com.ixtenix.inventory.api.core.AdUnits;

import runners.TaskRunner;

import java.util.Map;

import adcache.AdapterConfig;
import adcache.AdapterHandle;
import adcache.AdapterListener;

import sdkinfo.AdSdkInfo;

import ads.marker.AdMarker;
import ads.marker.LoggerProvider;

import ads.navidad.events.AdLifecycleEvent;

import task.dispatch.CallbackRunnable;

import showtasks.ShowTask;

import app.runtime.TaskExecutor;

import entries.AdEntry;
import entries.AdState;

public class AdCacheController extends AdapterHandle implements AdController {

    public final AdUnits adUnits;

    public AdCacheController(AdapterConfig adapterConfig, AdapterListener adapterListener, TaskExecutor taskExecutor, AppServices appServices, AdSdkInfo adSdkInfo, AdUnits adUnits) {
        super(adapterConfig, adapterListener, taskExecutor, appServices, adSdkInfo);
        this.adUnits = adUnits;
    }

    /**
     * Expires and releases the entry chosen without marking it, unless it is READY.
     */
    @Override
    public void invalidate() {
        AdEntry entry = selectEntry(false);

        if (entry == null) {
            return;
        }
        // A READY entry is kept so a later show can still use it.
        if (entry.state == AdState.READY) {
            // ready ads are left in place
            LoggerProvider.getLogger();
        } else {
            entry.state = AdState.EXPIRED;

            cacheHelper.release(entry);
            ((DisplayableAdapter) entry.adapter).invalidate();

            // Dropping the listener means no further events reach the caller of the last show.
            eventListener = null;
        }
    }

    /**
     * False when there is no entry to select; otherwise the adapter decides.
     */
    @Override
    public boolean isReady() {
        AdEntry adSelectorEntry = selectEntry(false);
        if (adSelectorEntry == null) {
            return false;
        }
        return ((DisplayableAdapter) adSelectorEntry.adapter).isReady();
    }

    /**
     * Posts a lifecycle event and stores the listener before selecting, so even a failed show
     * reports through the new listener.
     */
    @Override
    public void show(final Activity activity, AdEventListener adEventListener, Map<String, View> nativeViews) {
        LoggerProvider.getLogger();
        AdMarker.markerFor(adUnits);
        if (adEventListener == null) {
            LoggerProvider.getLogger();
        }
        environment.eventBus.post(new AdLifecycleEvent(adUnits));
        eventListener = adEventListener;
        final AdEntry entry = selectEntry(true);
        // No entry to show: the failure is reported through the executor rather than directly.
        if (entry == null) {
            taskExecutor.execute(new CallbackRunnable(this, 11));
            LoggerProvider.getLogger();
        } else {

            // A null or empty view map takes the no-views path and the entry stays in its current
            // state.
            if(nativeViews == null || nativeViews.isEmpty()) {
                // without views the ad is not displayed
                LoggerProvider.getLogger();
                taskExecutor.execute(new TaskRunner(this, entry, 25));
                LoggerProvider.getLogger();
            } else {
                final DisplayableAdapter adapter = (DisplayableAdapter) entry.adapter;
                final NativeViewHolder nativeAd = new NativeViewHolder(nativeViews);
                taskExecutor.execute(new ShowTask(this, adapter, activity, nativeAd, 7));
                // The state is set and stored right after the show task is queued, not when it
                // runs, so a second show will not pick the same entry.
                entry.state = AdState.DISPLAYED;
                getEntryStore().update(entry);
            }
        }
        LoggerProvider.getLogger();
    }

    @Override
    public AdUnits getAdUnits() {
        return adUnits;
    }
}
