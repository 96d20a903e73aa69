/*
 * Holds the Scheduler, Clock and a map from String keys to Runnables, with the map starting empty.
 * ScheduleWorkRunnable reads this tracker's scheduler and TAG when it runs.
 */
package work;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.impl.Scheduler;

/**
 * Used to schedule work for the future.
 */
public class DelayedWorkTracker {

    /**
     * Shared log tag, built through WorkManager's prefix helper.
     */
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final Scheduler scheduler;
    public final Clock clock;
    public final Map<String, Runnable> runnables;

    public DelayedWorkTracker(@NonNull Scheduler schedulingWorkBatcher, @NonNull Clock clock) {
        scheduler = schedulingWorkBatcher;
        this.clock = clock;
        runnables = new HashMap<>();
    }
}
