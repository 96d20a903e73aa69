package ads.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import tracking.AdSdkInfo;
import app.ads.AppServices;
import app.adlisteners.AdEventListener;
import task.dispatch.UiTaskRunnable;
import app.runtime.TaskExecutor;

import java.lang.ref.WeakReference;

public class ActivityAdHandler extends AdapterHandle implements ActivityAdShower {

    public final AdUnits adUnits;
    /**
     * Held weakly so this handler does not keep the activity from being garbage collected.
     */
    public WeakReference<Activity> activityRef;

    public ActivityAdHandler(final DisplayStrategyProvider strategyProvider, final AdSink adSink, final TaskExecutor taskExecutor, final AppServices adServices, final AdSdkInfo tracking, AdUnits adUnits) {
        super(strategyProvider, adSink, taskExecutor, adServices, tracking);
        this.adUnits = adUnits;
    }

    @SuppressLint("InlinedApi")
    public Integer retryLimit = 3;

    @Override
    public void showAd(final Activity activity, final AdEventListener listener) {
        // Set before the task is queued so that DeferredAction can read it when later callbacks
        // run.
        this.activityRef = new WeakReference<>(activity);
        this.taskExecutor.runLater(new androidx.emoji2.text.f_2(this, activity, listener, 15));
    }

    @Override
    public void onAdError(final AdAdapter adapter, final String err) {
        super.onAdError(adapter, err);

        // Runs after the base handling, so the listener has already been told and pending tasks
        // cancelled before this task is queued.
        taskExecutor.runOnMainThread(new UiTaskRunnable(this, 10));
    }

    @Override
    public void onAdVisibilityChanged(final AdAdapter adapter, final boolean visible) {
        super.onAdVisibilityChanged(adapter, visible);

        // Queued after the base handling, which has already cancelled the pending tasks.
        taskExecutor.runOnMainThread(new DeferredAction(this, 1));
    }

    @Override
    public AdUnits getAdUnits2() {
        return this.adUnits;
    }
}
