/*
 * Polls the activity manager on a private worker thread to decide when a watched activity of this
 * app has been on top long enough, and when it leaves the top. The constructor starts the worker
 * thread and its handler. start posts checkTask, which calls the subclass's check and reposts
 * itself every 50 ms while the running flag is set; stop clears the flag and removes the pending
 * post. Subclasses feed each task's top activity to handleTopActivity, which keeps the tracking
 * flag and start time and hands the monitor to StartTask or StopTask through TaskRunner on each
 * change.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import ads.metrics.StartTask;
import ads.metrics.StopTask;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Objects;

public abstract class ForegroundMonitor {
    // Counters mixed into the branch conditions throughout this class.
    public static int seed;
    public static int step = 1;
    /**
     * Looked up in the constructor; the subclasses query its task lists in check.
     */
    public ActivityManager activityManager;
    /**
     * Runs on the worker thread: one poll, then a repost 50 ms later if the monitor is still
     * running. The running test comes after check(), so a stop during a poll keeps the task from
     * reposting.
     */
    public TaskBase checkTask = new TaskBase() {
        @Override
        public final void runTask() throws Exception {
            ForegroundMonitor.this.check();
            if (ForegroundMonitor.this.isRunning()) {
                int i = ForegroundMonitor.step;
                int i2 = i + 15;
                seed = i2 % 128;
                int i3 = i2 % 2;
                Handler workerHandler = ForegroundMonitor.this.handler;
                int i4 = i + 5;
                seed = i4 % 128;
                int i5 = i4 % 2;
                workerHandler.postDelayed(this, 50L);
            }
        }
    };
    /**
     * Wall-clock time in ms when the watched activity was first seen on top; 0 means no timer is
     * running. start and the leave branch of handleTopActivity reset it to 0.
     */
    public long checkStartTime;
    /**
     * This app's package name, compared by isEqual against the base package of each task.
     */
    public String packageName;
    /**
     * Guarded by this object's lock through the synchronized isRunning and setRunning, which start
     * and stop use.
     */
    public boolean running = false;
    public HandlerThread workerThread;
    public ForegroundListener listener;
    public Looper looper;
    /**
     * Set when the interval elapses with the watched activity on top, and cleared when it leaves;
     * it selects which branch of handleTopActivity applies.
     */
    public boolean tracking = false;
    public Handler handler;

    /**
     * Runs once per poll on the worker thread; the subclasses here pass the top activity of each
     * of this app's tasks to handleTopActivity.
     */
    public abstract void check();

    public ForegroundMonitor(Context context, ForegroundListener foregroundListener) {
        // The service name comes from decode, and the result is cast to ActivityManager.
        this.activityManager = (ActivityManager) context.getSystemService(decode("", 26459 - KeyEvent.normalizeMetaState(0)).intern());
        this.packageName = context.getPackageName();
        this.listener = foregroundListener;
        HandlerThread handlerThread = new HandlerThread(decode("", 11113 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        this.workerThread = handlerThread;
        // The thread is started before getLooper, which returns null for a thread that is not
        // alive; the handler then runs checkTask on this thread rather than on the caller's.
        handlerThread.start();
        this.looper = this.workerThread.getLooper();
        this.handler = new Handler(this.looper);
        int i = seed + 13;
        step = i % 128;
        if (i % 2 == 0) {
            int i1 = 1 / 0;
        }
    }

    // XOR-decodes an obfuscated string with the given key.
    public static String decode(String str, int key) {
        char[] chars = str.toCharArray();
        // The key and index live in shared static state, so the lock keeps concurrent decodes from
        // overwriting each other's position.
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            while (true) {
                int index = DecodeState.index;
                if (index >= chars.length) {
                    return new String(result);
                }
                // The XOR is done in long arithmetic and the casts keep only the low 16 bits as
                // the output char; the key is multiplied by the index, so each position is masked
                // differently.
                result[index] = (char) (int) (chars[index] ^ DecodeState.key * index ^ 0x6dc889caaab9dc88L);
                DecodeState.index++;
            }
        }
    }

    /**
     * Compares the given package name with this app's package name, ignoring case; a null argument
     * gives false.
     */
    public final boolean isEqual(String str) {
        int i = seed + 11;
        step = i % 128;
        int i1 = i % 2;
        boolean equalsIgnoreCase = this.packageName.equalsIgnoreCase(str);
        int i2 = step + 13;
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            return equalsIgnoreCase;
        }
        throw null;
    }

    /**
     * Compares the component's class name, ignoring case, with one decoded class name; a null
     * component gives false.
     */
    public static boolean isWatchedActivity(ComponentName componentName) {
        int i = seed + 37;
        step = i % 128;
        if (i % 2 != 0) {
            if (componentName == null) {
                return false;
            }
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            boolean equalsIgnoreCase = decode("",
                    35252 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern()
                    .equalsIgnoreCase(componentName.getClassName());
            int i1 = step + 41;
            seed = i1 % 128;
            int i2 = i1 % 2;
            return equalsIgnoreCase;
        }
        throw null;
    }

    /**
     * If the monitor is already running nothing is posted, so repeated calls do not stack polling
     * loops. Clearing checkStartTime makes the next sighting start a fresh timer.
     */
    public final synchronized void start() {
        int i1 = step + 47;
        seed = i1 % 128;
        if (i1 % 2 == 0) {
            if (!isRunning()) {
                int i2 = seed + 65;
                step = i2 % 128;
                int i3 = i2 % 2;
                setRunning(true);
                this.checkStartTime = 0L;
                this.handler.post(this.checkTask);
            }
            return;
        }
        isRunning();
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Synchronized so that the worker thread's read in checkTask sees a flag written by start or
     * stop on another thread.
     */
    public final synchronized boolean isRunning() {
        int seedNow = seed;
        int i = seedNow + 105;
        step = i % 128;
        if (i % 2 == 0) {
            boolean z = this.running;
            seedNow += 73;
            step = seedNow % 128;
            if (seedNow % 2 != 0) {
                return z;
            }
            int i1 = 94 / 0;
            return z;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * The flag is cleared before checkTask is removed, so a poll already running on the worker
     * thread sees the cleared flag and does not repost.
     */
    public final synchronized void stop() {
        int i = seed + 83;
        step = i % 128;
        if (i % 2 != 0) {
            if (isRunning()) {
                setRunning(false);
                this.handler.removeCallbacks(this.checkTask);
            }
            int i1 = step + 57;
            seed = i1 % 128;
            int i2 = i1 % 2;
            return;
        }
        isRunning();
        Objects.requireNonNull(null);
        throw null;
    }

    public final synchronized void setRunning(boolean z) {
        int seedNow = seed;
        int i = seedNow + 97;
        step = i % 128;
        int i1 = i % 2;
        this.running = z;
        int i2 = seedNow + 45;
        step = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Two states. While not tracking, a watched activity on top starts the timer. Once the time
     * since the timer started reaches SdkConfig's check interval, the monitor switches to tracking
     * and schedules StartTask. While tracking, any other top component, including null, clears the
     * timer, leaves tracking and schedules StopTask. Example with a 1000 ms interval: a first
     * sighting at 10000 sets the timer; polls from 10050 to 10950 find less than 1000; the poll at
     * 11000 switches. If the activity leaves before then, the timer stays set and a later sighting
     * counts from the first one.
     */
    public final void handleTopActivity(ComponentName componentName) {
        boolean wasTracking = this.tracking;
        if (!wasTracking && isWatchedActivity(componentName)) {
            int i4 = step + 39;
            int i5 = i4 % 128;
            seed = i5;
            if (i4 % 2 == 0 ? this.checkStartTime == 0L : this.checkStartTime == 1L) {
                i5 += 71;
                step = i5 % 128;
                int i6 = i5 % 2;
                this.checkStartTime = System.currentTimeMillis();
            }
            int i6 = seed + 109;
            step = i6 % 128;
            int i7 = i6 % 2;
            boolean elapsed;
            // The comparison is inclusive, so an elapsed time equal to the interval counts; an
            // interval of 0 switches on the first sighting.
            if (System.currentTimeMillis() - this.checkStartTime >= SdkConfig.getInstance().getCheckIntervalMs()) {
                elapsed = true;
            } else {
                int i9 = step + 69;
                seed = i9 % 128;
                if (i9 % 2 != 0) {
                    throw null;
                }
                elapsed = false;
            }
            if (elapsed) {
                // tracking flips even when there is no listener; only the StartTask hand-off
                // depends on one.
                this.tracking = true;
                int i9 = step + 7;
                seed = i9 % 128;
                if (i9 % 2 != 0) {
                    throw null;
                }
                if (this.listener != null) {
                    TaskRunner.execute(new StartTask(this));
                    int i10 = seed + 41;
                    step = i10 % 128;
                    int i11 = i10 % 2;
                }
            }
            int i9 = seed + 107;
            step = i9 % 128;
            int i10 = i9 % 2;
            return;
        }
        if (this.tracking && !isWatchedActivity(componentName)) {
            int seedNow = seed;
            int i4 = seedNow + 87;
            step = i4 % 128;
            int i5 = i4 % 2;
            // Reset to 0 so that the next sighting of the watched activity starts a new timer.
            this.checkStartTime = 0L;
            this.tracking = false;
            int i6 = seedNow + 97;
            step = i6 % 128;
            if (i6 % 2 == 0) {
                Objects.requireNonNull(null);
                throw null;
            }
            if (this.listener != null) {
                TaskRunner.execute(new StopTask(this));
            }
            int stepNow = step;
            int i7 = stepNow + 115;
            seed = i7 % 128;
            if (i7 % 2 != 0) {
                int i8 = 45 / 0;
            }
            stepNow += 29;
            seed = stepNow % 128;
            int i8 = stepNow % 2;
        }
    }
}
