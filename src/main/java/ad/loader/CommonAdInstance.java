/*
 * Loads an ad through a single adapter without bids. doLoad asks the adapter for a filter and
 * stops early if one is returned, waitForResult reports the start before waiting, and cleanup
 * reports the outcome to the adapter's event data and releases the adapter unless it loaded.
 */
package ad.loader;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.Map;

import almemex.AdUnitConfig;

import ads.marker.LoggerProvider;

import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;

import app.adapter.AbstractAdAdapter;
import app.container.AdConfig2;
import app.container.AdSettings;

import ads.result.store.AdStorage;

public class CommonAdInstance extends BaseAdInstance {

    public CommonAdInstance(AdAdapter adapter, AdUnits units, AdStorage adHelper, TaskExecutor executor) {
        super(adapter, units, adHelper, executor);
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger();
        adapter.getAdUnitId();
        // failed and timeout report the error and fall through to release; a loaded adapter is
        // kept and not released.
        switch (state) {
            case loaded:
                adapter.getEventData().onAdLoaded((AbstractAdAdapter) adapter, null);
                break;
            case failed:
            case timeout:
                adapter.getEventData().onBidWon(adapter, result, null);
            case active:
            case stopped:
                adapter.release();
                break;
        }
    }

    @Override
    public State doLoad(AdConfig2 adConfig, AdSettings rtbConfig, Activity activity, int providerIndex, Map<String, Object> extras, AdInstance other) {
        // The load config carries no bids, only providerIndex and this instance's units.
        AdUnitConfig units = new AdUnitConfig(-1L, adConfig, providerIndex, this.units, false, null, true, null, null, null, null);
        AdapterFilter filter = adapter.getLoadResult(units);
        // A non-null filter means the adapter refuses this request; it is reported and the load
        // ends as stopped before any loadAd call.
        if (filter != null) {
            adapter.getEventData().fetchBid(adapter, filter);
            LoggerProvider.getLogger();
            adapter.getAdUnitId();
            return AdInstance.State.stopped;
        }
        return State.active;
    }

    @Override
    public State waitForResult(Activity activity) {
        adapter.getEventData().onAdRewarded(adapter, null);
        return super.waitForResult(activity);
    }

    @Override
    public Type2 getType() {
        return Type2.common;
    }

    @Override
    public void unregister() {
        // Hands the adapter over to the adHelper storage.
        adHelper.addAdapter(adapter);
    }
}
