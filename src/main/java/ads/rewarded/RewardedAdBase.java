package ads.rewarded;

import android.app.Activity;

import com.my.tracker.obfuscated.v1_2;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;

import ads.reporting.AdEventListener;
import app.adapter.AbstractAdAdapter;
import app.adapter.ActivityAdCallback;
import app.adapter.IbaState;
import app.ads.AppServices;
import app.dispatch2.DeferredCall;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import adinfo.AdInfoBuilder;

import java.util.List;

/**
 * Base for rewarded adapters. rewardPending is volatile because it is written on callers' threads
 * and read in tasks posted to the main thread.
 */
public abstract class RewardedAdBase extends AbstractAdAdapter implements RewardedAdAdapter {
    public volatile boolean rewardPending = false;

    public RewardedAdBase(String type, String networkName, boolean isTest, int i, List<AdapterFilter> filters, AppServices host, TaskExecutor tasks, AdEventListener sink, double minPrice) {
        super(type, networkName, isTest, i, filters, host, tasks, sink, minPrice);
    }

    @Override
    public void showAd(Activity context, ActivityAdCallback adCallback) {
        // Any queued tasks from an earlier show are dropped before the new callback is installed.
        tasks.cancelAll();
        // reset the reward state
        this.rewardPending = false;

        callbackHolder.setCallback(adCallback);

        presentAd(context);
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState iba = IbaState.IBA_NOT_SET;
        String name = networkName;
        String adUnitId = adData.adUnit.getId();
        AdInfoBuilder info = new AdInfoBuilder(null);
        info.homeLoads = -1;
        info.sessionLoads = -1;
        info.networkName = name;
        info.iba = iba;
        info.adPos = 0;
        info.sdkVersion = 1;
        info.restricted = false;
        info.cached = false;
        info.adUnitId = adUnitId;
        return info;
    }

    @Override
    public void dispatchFlag(boolean flag) {
        // The flag's value is captured now. The main-thread task sees this snapshot, not later
        // changes.
        Boolean value = rewardPending;
        tasks.runOnMainThread(new DeferredCall(this, value, flag, 2));
    }

    public abstract void presentAd(final Activity context);

    /**
     * Marks the reward as earned, then posts the follow-up to the main thread.
     */
    public void prepareReward() {
        filterFive = true;
        rewardPending = true;

        tasks.runOnMainThread(new v1_2(this, 7));
    }

}
