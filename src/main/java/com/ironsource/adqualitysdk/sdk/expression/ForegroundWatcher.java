/*
 * Turns activity lifecycle callbacks into delayed pause and resume reports. A pause posts a
 * PauseCheckTask on the main thread 500 ms later. A create, start, resume or destroy before then
 * removes it, so switching between this app's activities reports nothing. If the task runs, it
 * reports the pause and sets resumePending; the next resume then reports once and clears the flag.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ForegroundWatcher {
    /**
     * Set by PauseCheckTask, so that only the first resume after a reported pause reaches the
     * listener.
     */
    public boolean resumePending = false;
    public ActivityStateListener listener;
    public Handler handler;
    public LifecycleObserver lifecycleCallbacks;

    /**
     * Removes every callback and message on this watcher's main-thread handler, not just pause
     * checks.
     */
    public static void cancelPending(ForegroundWatcher watcher) {
        watcher.handler.removeCallbacksAndMessages(null);
    }

    public ForegroundWatcher(ActivityStateListener listener2) {
        this.listener = listener2;
        this.handler = new Handler(Looper.getMainLooper());
        this.lifecycleCallbacks = new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityStopped(Activity activity) {
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                ForegroundWatcher.cancelPending(ForegroundWatcher.this);
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                // The task fires unless another activity resumes within the delay.
                ForegroundWatcher.this.handler.postDelayed(new PauseCheckTask(ForegroundWatcher.this, activity), 500L);
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                ForegroundWatcher.cancelPending(ForegroundWatcher.this);
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                ForegroundWatcher.cancelPending(ForegroundWatcher.this);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                if (ForegroundWatcher.this.resumePending) {
                    ForegroundWatcher.this.resumePending = false;
                    if (ForegroundWatcher.this.listener != null) {
                        ForegroundWatcher.this.listener.onActivityResumed(activity);
                    }
                }
                // Clears any pause check posted by the activity being left, so a switch within 500
                // ms is not reported as a pause.
                ForegroundWatcher.this.handler.removeCallbacksAndMessages(null);
            }
        };
        // Registration happens in the constructor, so the watcher receives events until unregister
        // is called.
        ActivityTracker.getInstance().register(this.lifecycleCallbacks);
    }

    /**
     * A second call only clears the handler, since the callbacks field is already null.
     */
    public final void unregister() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.lifecycleCallbacks != null) {
            ActivityTracker.getInstance().unregister(this.lifecycleCallbacks);
            this.lifecycleCallbacks = null;
        }
    }
}
