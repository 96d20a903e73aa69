package ads.mediation2;

import android.app.Activity;

import app.ads.api.NativeViewHolder;

import app.adapter.ActivityAdCallback;
import app.adapter.IbaState;

import app.ads.AppServices;

import ads.reporting.AdEventListener;

import app.filter.AdapterFilter;

import adinfo.AdInfoBuilder;

import app.runtime.TaskExecutor;

import java.util.List;

public abstract class AbstractAdAdapter extends app.adapter.AbstractAdAdapter implements DisplayableAdapter {

    /**
     * filterFive is always cleared for adapters built on this class.
     */
    public AbstractAdAdapter(String name, String network, boolean enabled, int priority, List<AdapterFilter> filters,
                             final AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, double minEcpmFloor) {
        super(name, network, enabled, priority, filters, appServices, taskExecutor, adEventListener, minEcpmFloor);
        filterFive = false;
    }

    /**
     * The tracker and callback are set before onShow2 so subclass code already sees the callback.
     */
    @Override
    public void show(Activity activity, ActivityAdCallback callback, NativeViewHolder nativeViewHolder) {
        showTracker.onShow();

        adDelegate.setCallback(callback);

        onShow2(activity, callback, nativeViewHolder);
    }

    /**
     * Network-specific display; called only from show.
     */
    public abstract void onShow2(Activity activity, ActivityAdCallback callback, NativeViewHolder nativeViewHolder);

    @Override
    public boolean isReady() {
        return adDelegate.isAdLoaded();
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState ibaState = IbaState.IBA_NOT_SET;
        String network = networkName;
        String adspaceId = adData.adUnit.getId();
        AdInfoBuilder builder = new AdInfoBuilder(null);
        builder.publisherId = -1;
        builder.appId = -1;
        builder.network = network;
        builder.portLevel = ibaState;
        builder.requestCount = 0;
        builder.maxRequestCount = 1;
        builder.testMode = false;
        builder.cached = false;
        builder.adspaceId = adspaceId;
        return builder;
    }
}
