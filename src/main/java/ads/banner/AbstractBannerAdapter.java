/*
 * Base class for banner ad adapters. It passes identity, filters and services to the shared
 * adapter base and converts two second-based intervals into milliseconds. It always reports the
 * normal banner size. Showing a banner goes through createView, which cancels pending executor
 * tasks, routes events to the given activity callback and then asks the subclass for its content
 * view.
 */
package ads.banner;

import android.content.Context;
import android.view.View;

import ad.type.AdSize2;
import app.adapter.AbstractAdAdapter;
import app.adapter.ActivityAdCallback;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractBannerAdapter extends AbstractAdAdapter implements BannerAdAdapter {

    /**
     * Filled from actionSecondsInterval, and returned as the load timeout rather than the refresh
     * interval; for example, 30 seconds becomes 30000 ms.
     */
    public long reloadIntervalMillis;
    /**
     * Filled from pvSecondsInterval, and returned by getRefreshIntervalMillis.
     */
    public long refreshIntervalMillis;
    public AtomicInteger requestCount = new AtomicInteger(0);

    public AbstractBannerAdapter(String id, String key, boolean enabled, int priority, int actionSecondsInterval, int pvSecondsInterval, List<AdapterFilter> adapterFilters, AppServices appUtil, TaskExecutor taskExecutor, AdEventListener adEventListener, double estimatedRevenue) {
        super(id, key, enabled, priority, adapterFilters, appUtil, taskExecutor, adEventListener, estimatedRevenue);
        this.reloadIntervalMillis = TimeUnit.SECONDS.toMillis(actionSecondsInterval);
        this.refreshIntervalMillis = TimeUnit.SECONDS.toMillis(pvSecondsInterval);
    }

    @Override
    public long getRefreshIntervalMillis() {
        return refreshIntervalMillis;
    }

    @Override
    public long getLoadTimeoutMillis() {
        return reloadIntervalMillis;
    }

    @Override
    public AdSize2 createBannerContainer(Context context) {
        return AdSize2.NORMAL;
    }

    @Override
    public View createView(ActivityAdCallback adCallback) {
        // Order matters here: queued tasks are cancelled first, then events are pointed at this
        // callback, and only then is the subclass view built.
        taskExecutor.cancelAll();
        getEventListener().setListener(adCallback);
        return createContentView();
    }

    public abstract View createContentView();
}
