/*
 * Carries one tracker and one WorkSpec; when run, it logs the work's id at debug level under the
 * tracker's TAG, then passes the WorkSpec to the tracker's scheduler.
 */
package work;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

/**
 * Runnable that hands the given work to the tracker's scheduler.
 */
public class ScheduleWorkRunnable implements Runnable {

    public final DelayedWorkTracker delayedWorkTracker;

    public final WorkSpec workSpec;

    /**
     * Neither argument is checked, so a null surfaces only when run dereferences it.
     */
    public ScheduleWorkRunnable(DelayedWorkTracker delayedWorkTracker, WorkSpec workSpec) {
        this.delayedWorkTracker = delayedWorkTracker;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        Logger.get()
              .debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
        delayedWorkTracker.scheduler.schedule(workSpec);
    }
}
