package interstitial;

import android.app.Activity;

import java.util.List;

import ads.reporting.AdEventListener;
import ads.settings.AdInfoBuilder;
import app.adapter.AbstractAdAdapter;
import app.adapter.ActivityAdCallback;
import app.adapter.IbaState;
import app.adapter.ShowableAdapter;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;

/**
 * Base for interstitial adapters: a show hands the show callback to the event listener and then
 * presents the loaded ad.
 */
public abstract class BaseInterstitialAd2 extends AbstractAdAdapter implements ShowableAdapter {

    public BaseInterstitialAd2(String adapterName, String networkName, boolean enabled, int timeoutSeconds, List<AdapterFilter> filters, AppServices appServices, TaskExecutor taskExecutor, AdEventListener eventListener, double bidRevenue) {
        super(adapterName, networkName, enabled, timeoutSeconds, filters, appServices, taskExecutor, eventListener, bidRevenue);
    }

    @Override
    public void show(Activity activity, ActivityAdCallback callback) {
        // Queued tasks of an earlier show are dropped before the new callback is installed.
        taskExecutor.cancelAll();
        getEventListener().setListener(callback);
        presentAd(activity);
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = -1;
        info.height = -1;
        info.url = networkName;
        info.asset = IbaState.IBA_NOT_SET;
        info.delay = 0;
        info.timeout = 1;
        info.autoPlay = false;
        info.muted = false;
        info.mimeType = adData.adUnits.getId();
        return info;
    }

    public abstract void presentAd(Activity activity);
}
