/*
 * Fills blank button timings from defaults and sorts each timing into a numeric map or a text map
 * by key. It also runs delayed actions on PausableTimer objects that call back into
 * onTaskFinished. A timer's action runs only while that timer is still listed in pendingActions,
 * and one lock guards the list across scheduling, finishing and cancelling. wrapAction adapts an
 * action so that it runs on the host activity's UI thread.
 */
package ads.core;

import android.text.TextUtils;

import android.app.Activity;

import ads.listener.ActivityListener;
import app.timer.PausableTimer;
import app.timer.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DelayedActionQueue implements AdHost, TaskCallback {

    public Logger log = LoggerFactory.getLogger("O7InvRen");

    public ButtonConfig config;
    /**
     * Timings whose text did not parse as an integer, kept as text by recordTiming.
     */
    public Map<OverlayTimerKey, String> timingText = new HashMap<>();
    /**
     * Timings whose text parsed as an integer, stored exactly as parsed.
     */
    public Map<OverlayTimerKey, Integer> timingMillis = new HashMap<>();
    /**
     * Keys whose config value was blank and was filled from applyConfig's arguments; a repeated
     * call can add the same key again.
     */
    public List<OverlayTimerKey> timingKeys = new ArrayList<>();


    /**
     * Timers started by scheduleAfterSeconds; onTaskFinished removes each one after running its
     * action.
     */
    public List<PausableTimer> pendingActions = new ArrayList<>();
    public Lock lock = new ReentrantLock();


    public DelayedActionQueue(ButtonConfig config) {
        this.config = config;
    }


    @Override
    public void onTaskFinished(PausableTimer timer, boolean timeout, Runnable action) {
        // The action runs while the lock is held, so scheduling or cancelling on another thread
        // waits until it returns; a timer no longer in the list is ignored.
        lock.lock();
        try {
            if (pendingActions.contains(timer)) {
                // Run the original action.
                action.run();

                // And remove the timer from queue.
                pendingActions.remove(timer);
            }
        }
        finally {
            lock.unlock();
        }
    }


    /**
     * An argument is used only when the matching config field is null or empty; a value already
     * set, for example by ButtonConfigParser, is kept. All four timings are then recorded, whether
     * filled here or not.
     */
    public void applyConfig(String showCloseButtonAfter, String enableClickAfter,
                            String skipButtonVisibleDelay, String closeButtonVisibleDelay) {

        if (TextUtils.isEmpty(config.showCloseButtonAfter)) {
            config.showCloseButtonAfter = showCloseButtonAfter;
            timingKeys.add(OverlayTimerKey.SHOW_CLOSE_BUTTON_AFTER);
        }

        if (TextUtils.isEmpty(config.enableClickAfter)) {
            config.enableClickAfter = enableClickAfter;
            timingKeys.add(OverlayTimerKey.ENABLE_CLICK_AFTER);
        }

        if (TextUtils.isEmpty(config.skipButtonVisibleDelay)) {
            config.skipButtonVisibleDelay = skipButtonVisibleDelay;
            timingKeys.add(OverlayTimerKey.SKIP_BUTTON_VISIBLE_DELAY);
        }
        if (TextUtils.isEmpty(config.closeButtonVisibleDelay)) {
            config.closeButtonVisibleDelay = closeButtonVisibleDelay;
            timingKeys.add(OverlayTimerKey.CLOSE_BUTTON_VISIBLE_DELAY);
        }

        // Record each value as a number or, failing that, as text.
        recordTiming(config.showCloseButtonAfter, OverlayTimerKey.SHOW_CLOSE_BUTTON_AFTER);
        recordTiming(config.enableClickAfter, OverlayTimerKey.ENABLE_CLICK_AFTER);
        recordTiming(config.skipButtonVisibleDelay, OverlayTimerKey.SKIP_BUTTON_VISIBLE_DELAY);
        recordTiming(config.closeButtonVisibleDelay, OverlayTimerKey.CLOSE_BUTTON_VISIBLE_DELAY);
    }


    /** Configure input parameters to make them suitable to use inside application. */
    public final void recordTiming(String valueText, OverlayTimerKey key) {
        // The text "never" records nothing, so that key is missing from both maps. Otherwise "5"
        // goes to timingMillis as 5 and "auto" goes to timingText. A null value makes parseInt
        // throw, so it is stored in timingText as null.
        if (!"never".equals(valueText)) {
            Integer valueMillis = null;
            try {
                valueMillis = Integer.parseInt(valueText);
            } catch (NumberFormatException ignored) {
                // Value is not a number but remember it as text.
            }

            if (null != valueMillis) {
                timingMillis.put(key, valueMillis);
            } else {
                timingText.put(key, valueText);
            }
        }
    }


    /** The action runs on the UI thread of the host's current activity; with none it is dropped. */
    public Runnable wrapAction(Runnable runnable, ActivityListener host) {
        // The activity is looked up each time the returned runnable runs, not when the action is
        // wrapped.
        return () -> {
            Activity activity = host != null ? host.getActivity() : null;
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        };
    }


    /** Runs the action after the given number of seconds unless the timer is cancelled first. */
    public void scheduleAfterSeconds(int delaySeconds, Runnable action) {
        // Create a timer and save it in self queue.
        String name = String.format("pEST-%s", pendingActions.size() + 1);
        // The list size is read before the lock is taken; with two timers pending, the name is
        // "pEST-3".
        PausableTimer timer = new PausableTimer(this, name);
        lock.lock();
        try {
            // Adding the timer before scheduling it, under the same lock, means onTaskFinished
            // always finds it listed. For example, 5 seconds becomes 5000 milliseconds.
            pendingActions.add(timer);
            timer.schedule(delaySeconds * 1000, false, action);
        }
        finally {
            lock.unlock();
        }
    }


    /** Cancels all pending timers. */
    public void cancelPending() {
        lock.lock();
        try {
            // Looping under the lock stops scheduleAfterSeconds from changing the list during
            // iteration.
            for (PausableTimer timer : pendingActions) {
                timer.getElapsedTime();

                timer.cancel();
            }
        }
        finally {
            lock.unlock();
        }
    }
}
