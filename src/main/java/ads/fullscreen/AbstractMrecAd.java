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

/**
 * Base for MREC adapters. Subclasses only supply the content view.
 */
public abstract class AbstractMrecAd extends AbstractAdAdapter implements MrecAdAdapter {

    public AbstractMrecAd(String adapterName, String adType, boolean allowIba, int delay, List<AdapterFilter> blocklistFilters, AppServices services, TaskExecutor tasks, AdEventListener listener, double revenue) {
        super(adapterName, adType, allowIba, delay, blocklistFilters, services, tasks, listener, revenue);
    }

    @Override
    public AdInfoBuilder createFilterContext() {

        // The filter context has width and height -1, zero duration and IBA_NOT_SET. Only
        // mediation and the advertising id come from the adapter.
        int w = -1;
        int h = -1;
        IbaState iba = IbaState.IBA_NOT_SET;
        String mediation = this.mediation;
        // type holds the advertising id, not an ad type.
        String type = adData.advertisingInfo.getId();

        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = w;
        info.height = h;
        info.mediation = mediation;
        info.ibaState = iba;
        info.duration = 0;
        info.targeting = 1;
        info.blockedAttributes = false;
        info.blockedCategories = false;
        info.advertisingId = type;
        return info;
    }

    @Override
    public View buildView(ActivityAdCallback cb) {

        // Pending tasks are cancelled and the callback is stored before createContentView runs.
        this.taskExecutor.cancelAll();
        this.callbackHolder.setCallback(cb);
        View content = this.createContentView();

        return content;
    }

    public abstract View createContentView();
}
