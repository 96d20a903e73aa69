/*
 * Tracks the most recently created or resumed activity through a weak reference, so the tracker
 * never keeps an activity alive. Resume and destroy events are passed on to the listener c when
 * one is set. The constructor seeds the reference from the given context, registers for lifecycle
 * callbacks and publishes itself in the static d. A null context skips all of this.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class a_2 implements Application.ActivityLifecycleCallbacks {
    public static a_2 d;
    public WeakReference<Activity> a;
    public e_2 c;

    public a_2(Context context) {
        if (context != null) {
            Application application = (Application) context.getApplicationContext();
            if (application != null) {
                a(context);
                application.registerActivityLifecycleCallbacks(this);
            }
            d = this;
        }
    }

    /**
     * Follows wrapped base contexts recursively until an Activity is found; if the chain ends at a
     * non-wrapper, the reference is left unchanged.
     */
    public void a(Context context) {
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                this.a = new WeakReference<>((Activity) context);
            } else {
                a(((ContextWrapper) context).getBaseContext());
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.a = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.c != null) {
            this.c.onActivityDestroyed(activity);
            WeakReference<Activity> weakReference = this.a;
            Activity activity2 = weakReference != null ? (Activity) weakReference.get() : null;
            // The reference is cleared only when a listener is set and it still points to the
            // destroyed activity, so a newer tracked activity is kept.
            if (activity2 == activity) {
                this.a = null;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.c != null) {
            Objects.requireNonNull(this.c);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.a = new WeakReference<>(activity);
        if (this.c != null) {
            this.c.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.c != null) {
            Objects.requireNonNull(this.c);
        }
    }
}
