/*
 * One-shot countdown that can be stopped and restarted while keeping the time already spent. start
 * schedules a TimerExpiryTask on this object's own named java.util.Timer; stop cancels it and adds
 * the running interval to elapsed, with startTime marking where the current interval began. Expiry
 * tells the owner runStateChange(true), while a non-positive timeout tells it
 * runStateChange(false) at once.
 */
package timer3;

import ads.marker.LoggerProvider;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class PausableTimer {

    /**
     * Shared by all instances so each Timer thread gets a distinct suffix, e.g. "ads-0", then
     * "ads-1".
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);

    public TimerCallback owner;
    public Timer timer;
    public TimerTask task;

    public long elapsed;
    public long startTime;
    public boolean scheduled;

    public PausableTimer(TimerCallback owner, String name) {
        this.owner = owner;

        String timerName = name + "-" + instanceCount.getAndIncrement();

        timer = new Timer(timerName);
    }

    /**
     * Example: initialMillis 5000 with 1200 elapsed gives 3800; it goes negative once time has run
     * past.
     */
    public long remainingMillis(long initialMillis) {
        return initialMillis - getElapsed();
    }

    public synchronized long getElapsed() {
        updateElapsed();

        Objects.requireNonNull(LoggerProvider.getLogger());

        return elapsed;
    }

    /**
     * Stops first so the running interval is added before elapsed is overwritten and a new
     * interval begins.
     */
    public synchronized void setElapsed(long elapsed) {
        stop();
        this.elapsed = elapsed;
        startTime = System.currentTimeMillis();
    }

    /**
     * The timeout is scheduled in full from now; accumulated elapsed is not subtracted. prepare
     * resets elapsed to zero first.
     */
    public synchronized void start(long timeout, boolean prepare) {
        stop();

        if (prepare) {
            synchronized (this) {
                elapsed = 0;
                startTime = System.currentTimeMillis();
                scheduled = false;
            }
        }

        // Zero or negative means the owner is told false right away and nothing is scheduled.
        if (timeout <= 0) {
            owner.runStateChange(false);
            return;
        }

        if (!scheduled) {
            scheduled = true;
            startTime = System.currentTimeMillis();
            synchronized (this) {
                task = new TimerExpiryTask(this);
                timer.schedule(task, timeout);
            }
        }
    }

    public synchronized void stop() {
        synchronized (this) {
            if (task != null) {
                task.cancel();
            }
        }

        if (scheduled) {
            updateElapsed();
            scheduled = false;
        }
    }

    /**
     * Adds time only while scheduled; e.g. elapsed 1000 with startTime 500 ms ago becomes 1500,
     * and startTime moves to now so the next call does not count those 500 ms again.
     */
    public final synchronized void updateElapsed() {
        if (scheduled) {
            long previousElapsed = elapsed;
            elapsed = previousElapsed + (System.currentTimeMillis() - startTime);
            startTime = System.currentTimeMillis();
        }
    }

}
