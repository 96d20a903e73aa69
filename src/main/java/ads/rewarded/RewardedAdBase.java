/*
 * Base for rewarded ad adapters, which supply presentAd. show cancels pending tasks, clears
 * rewardPending, registers the caller's callback on the event listener, and then calls presentAd.
 * prepareReward raises rewardPending, and dispatchFlag passes its current value along with the
 * flag. Because the field is volatile, a write made on one thread is seen by dispatchFlag on
 * another.
 */
package ads.rewarded;

import android.app.Activity;

import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;

import ads.reporting.AdEventListener;
import app.adapter.AbstractAdAdapter;
import app.adapter.ActivityAdCallback;
import app.adapter.IbaState;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.settings.AdInfoBuilder;

import java.util.List;

public abstract class RewardedAdBase extends AbstractAdAdapter implements RewardedAdAdapter {
    public volatile boolean rewardPending = false;

    public RewardedAdBase(String type, String networkName, boolean isTest, int i, List<AdapterFilter> filters, AppServices host, TaskExecutor tasks, AdEventListener sink, double minPrice) {
        super(type, networkName, isTest, i, filters, host, tasks, sink, minPrice);
    }

    @Override
    public void show(Activity context, ActivityAdCallback adCallback) {
        taskExecutor.cancelAll();
        // reset the reward state
        this.rewardPending = false;

        // The callback is registered before presentAd, so events raised while the ad is presented
        // reach it.
        getEventListener().setListener(adCallback);

        presentAd(context);
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState iba = IbaState.IBA_NOT_SET;
        String name = networkName;
        String adUnitId = adData.adUnits.getId();
        AdInfoBuilder info = new AdInfoBuilder(null);
        // Unlike the offline banner, width and delay here are fixed at -1 and 0.
        info.width = -1;
        info.height = -1;
        info.url = name;
        info.asset = iba;
        info.delay = 0;
        info.timeout = 1;
        info.autoPlay = false;
        info.muted = false;
        info.mimeType = adUnitId;
        return info;
    }

    @Override
    public void dispatchFlag(boolean flag) {
        // The volatile flag is read once and boxed, so the value passed on cannot change during
        // the call.
        Boolean value = rewardPending;
        dispatchFlagWithValue(flag, value);
    }

    public abstract void presentAd(final Activity context);

    public void prepareReward() {
        // Also sets the inherited filterFive flag; show does not reset that flag.
        filterFive = true;
        rewardPending = true;
    }

}
