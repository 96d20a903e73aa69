/*
 * Base for displayable mediation adapters. Showing cancels the executor's pending tasks, points
 * the inherited event listener at the caller's callback, then hands display to the subclass
 * through onShow2. Readiness comes from that listener's loaded flag, and the filter context is
 * built from the network name and the ad unit id.
 */
package ads.mediation2;

import android.app.Activity;

import app.ads.api.NativeViewHolder;

import app.adapter.ActivityAdCallback;
import app.adapter.IbaState;

import app.ads.AppServices;

import ads.reporting.AdEventListener;

import app.filter.AdapterFilter;

import ads.settings.AdInfoBuilder;

import app.runtime.TaskExecutor;

import java.util.List;

public abstract class AbstractAdAdapter extends app.adapter.AbstractAdAdapter implements DisplayableAdapter {

    public AbstractAdAdapter(String name, String network, boolean enabled, int priority, List<AdapterFilter> filters,
                             final AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, double minEcpmFloor) {
        super(name, network, enabled, priority, filters, appServices, taskExecutor, adEventListener, minEcpmFloor);
        // The inherited filterFive flag is cleared at construction.
        filterFive = false;
    }

    @Override
    public void show(Activity activity, ActivityAdCallback callback, NativeViewHolder nativeViewHolder) {
        // The order matters: tasks are cancelled and the callback is attached before onShow2 runs,
        // so the subclass already has the callback attached when it displays.
        taskExecutor.cancelAll();

        getEventListener().setListener(callback);

        onShow2(activity, callback, nativeViewHolder);
    }

    public abstract void onShow2(Activity activity, ActivityAdCallback callback, NativeViewHolder nativeViewHolder);

    @Override
    public boolean isReady() {
        return getEventListener().isAdLoaded();
    }

    /**
     * Each call builds a fresh builder. Only two values vary by adapter: url takes networkName and
     * mimeType takes the ad unit id from adData. Width and height are -1, and asset is
     * IBA_NOT_SET.
     */
    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        String network = networkName;
        String adspaceId = adData.adUnits.getId();
        AdInfoBuilder builder = new AdInfoBuilder(null);
        builder.width = -1;
        builder.height = -1;
        builder.url = network;
        builder.asset = ibaState;
        builder.delay = 0;
        builder.timeout = 1;
        builder.autoPlay = false;
        builder.muted = false;
        builder.mimeType = adspaceId;
        return builder;
    }
}
