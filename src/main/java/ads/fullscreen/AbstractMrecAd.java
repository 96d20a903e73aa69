/*
 * Sets up MREC-style ad adapters: it supplies the filter context the shared adapter base reads,
 * and it prepares the ad view. createView first cancels every pending task on the adapter's
 * executor. It then points the adapter's event listener at the given activity callback. Only after
 * that does it ask the subclass for the content view, so events raised while the view is built
 * reach the new callback.
 */
package ads.fullscreen;

import android.view.View;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;

import ads.reporting.AdEventListener;
import ads.settings.AdInfoBuilder;
import app.adapter.AbstractAdAdapter;
import app.adapter.ActivityAdCallback;
import app.adapter.IbaState;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;

import java.util.List;

public abstract class AbstractMrecAd extends AbstractAdAdapter implements MrecAdAdapter {

    public AbstractMrecAd(String adapterName, String adType, boolean allowIba, int delay, List<AdapterFilter> blocklistFilters, AppServices services, TaskExecutor tasks, AdEventListener listener, double revenue) {
        super(adapterName, adType, allowIba, delay, blocklistFilters, services, tasks, listener, revenue);
    }

    @Override
    public AdInfoBuilder createFilterContext() {

        // The filter context has width and height -1, zero delay and IBA_NOT_SET. Only the
        // network name and the ad unit id come from the adapter.
        int w = -1;
        int h = -1;
        IbaState iba = IbaState.IBA_NOT_SET;
        String mediation = this.networkName;
        // type holds the ad unit id, not an ad type.
        String type = adData.adUnits.getId();

        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = w;
        info.height = h;
        info.url = mediation;
        info.asset = iba;
        info.delay = 0;
        // The timeout is fixed at 1 and autoplay and mute are off, whatever the adapter's own
        // settings are.
        info.timeout = 1;
        info.autoPlay = false;
        info.muted = false;
        info.mimeType = type;
        return info;
    }

    @Override
    public View createView(ActivityAdCallback cb) {

        this.taskExecutor.cancelAll();
        getEventListener().setListener(cb);
        View content = this.createContentView();

        return content;
    }

    /**
     * Subclasses build the ad view here. It is called only from createView, after pending tasks
     * are cancelled and the listener is set.
     */
    public abstract View createContentView();
}
