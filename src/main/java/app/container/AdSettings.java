/*
 * Pairs an ad unit with a lifecycle callback so that the callback hears at most one outcome
 * through this flag. Both report methods share fired: the first call that gets through sets it and
 * posts onAdReady or onAdFailed on the main thread, and every later call does nothing. If the ad
 * unit or the callback is null, nothing is posted and the flag is left as it was.
 */
package app.container;

import java.util.concurrent.atomic.AtomicBoolean;

import com.ixtenix.inventory.api.core.AdUnits;

import app.adlisteners.AdLifecycleListener;
import app.runtime.TaskExecutor;

public class AdSettings {
    public final AdUnits adUnits;
    public final AdLifecycleListener callback;
    public AtomicBoolean fired;
    public final long timestamp;

    /**
     * fired is passed in, so one flag can guard several AdSettings instances.
     */
    public AdSettings(AdUnits adUnits, long timestamp, AdLifecycleListener callback, AtomicBoolean fired, Object options) {
        this.adUnits = adUnits;
        this.timestamp = timestamp;
        this.callback = callback;
        this.fired = fired;
    }

    public void reportViewable(TaskExecutor taskExecutor) {
        if(this.adUnits != null && this.callback != null && !this.fired.getAndSet(true)) {
            taskExecutor.runOnMainThread(() -> callback.onAdReady(adUnits));
        }
    }

    public void reportFinished(TaskExecutor taskExecutor) {
        if(this.adUnits != null && this.callback != null && !this.fired.getAndSet(true)) {
            taskExecutor.runOnMainThread(() -> callback.onAdFailed(adUnits));
        }
    }
}
