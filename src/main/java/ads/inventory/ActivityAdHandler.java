/*
 * Shows a stored ad on an Activity: showAd keeps the Activity weakly and, on the task executor,
 * fetches a result through the inherited fetchAd, marks it DISPLAYED, pushes it to the sink and
 * hands it to its adapter on the main thread. The error and visibility callbacks then queue a
 * DeferredAction of type 1 on the main thread.
 */
package ads.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import sdk.AdSdkInfo;
import app.ads.AppServices;
import app.adlisteners.AdEventListener;
import app.adapter.ShowableAdapter;
import app.ads.base.AdShowable;
import ads.result.store.AdUnitResult;
import ads.result.store.AdUnitState;
import app.runtime.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ActivityAdHandler extends AdapterHandle implements ActivityAdShower, AdShowable {

    public final AdUnits adUnits;
    /**
     * Held weakly so the handler does not keep the Activity alive; get() returns null once the
     * Activity is collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * The stored ad shown last; it counts as completed once it reports its end.
     */
    public AdUnitResult shownResult;

    public ActivityAdHandler(final DisplayStrategyProvider strategyProvider, final AdSink adSink, final TaskExecutor taskExecutor, final AppServices adServices, final AdSdkInfo tracking, AdUnits adUnits) {
        super(strategyProvider, adSink, taskExecutor, adServices, tracking);
        this.adUnits = adUnits;
    }

    /**
     * Read by DeferredAction type 1 as the second argument to
     * WindowCutoutUtils.setDisplayCutoutMode.
     */
    @SuppressLint("InlinedApi")
    public Integer retryLimit = 3;

    @Override
    public void showAd(final Activity activity, final AdEventListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.taskExecutor.runLater(() -> {
            this.listener = listener;
            AdUnitResult adUnitResult = fetchAd(true);
            // A result whose state is not in its own showableStates is reported as not ready; a
            // null result needs no call here because fetchAd has already queued notifyNotReady.
            if (adUnitResult != null && !adUnitResult.showableStates.contains(adUnitResult.state)) {
                notifyNotReady();
            } else if (adUnitResult != null) {
                // Kept so onAdVisibilityChanged can match the adapter that reports back.
                shownResult = adUnitResult;
                adUnitResult.state = AdUnitState.DISPLAYED;
                adSink.accept(adUnitResult);
                taskExecutor.runOnMainThread(() -> {
                    ((ShowableAdapter) adUnitResult.adapter).show(activity, this);
                    // Read when the main thread runs this, so the listener current at that moment
                    // is used.
                    if (this.listener != null) {
                        this.listener.onAdEvent(adUnits, adUnitResult.adapter.getNetworkName(), new HashMap<>());
                    }
                });
            }
        });
    }

    @Override
    public void onAdError(final AdAdapter adapter, final String err) {
        super.onAdError(adapter, err);

        taskExecutor.runOnMainThread(new DeferredAction(this, 1));
    }

    @Override
    public void onAdVisibilityChanged(final AdAdapter adapter, final boolean visible) {
        super.onAdVisibilityChanged(adapter, visible);
        // Matched by reference, so a callback from any other adapter leaves shownResult untouched.
        if (shownResult != null && shownResult.adapter == adapter) {
            shownResult.state = AdUnitState.COMPLETED;
            adSink.accept(shownResult);
        }

        taskExecutor.runOnMainThread(new DeferredAction(this, 1));
    }

    @Override
    public AdUnits getAdUnits2() {
        return this.adUnits;
    }
}
