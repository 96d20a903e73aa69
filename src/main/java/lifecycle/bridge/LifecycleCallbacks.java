/*
 * Holds six static callbacks named after Activity lifecycle stages, each taking an observer and a
 * lifecycle. Every body is empty, so calling any of them has no effect and neither argument is
 * read.
 */
package lifecycle.bridge;

import com.smaato.sdk.core.lifecycle.Lifecycle;

public final class LifecycleCallbacks {

    public static void onActivityCreated(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void onActivityDestroyed(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void onActivityPaused(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void onActivityResumed(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void onActivityStarted(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void onActivityStopped(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }
}
