/*
 * Logs every activity lifecycle callback at debug level, under the ActivityLifecycle tag with the
 * activity's local class name, once registered with an Application. Each of the seven callbacks
 * checks isDebugEnabled first, so nothing is formatted or logged when debug logging is off, and
 * the Bundle arguments are never read.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // getLocalClassName drops the app package prefix, so an activity inside the package logs
        // as e.g. ui.MainActivity.
        if(AppLog.isDebugEnabled()) AppLog.debug("ActivityLifecycle", "onActivityCreated:%s", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(AppLog.isDebugEnabled()) AppLog.debug("ActivityLifecycle", "onActivityDestroyed:%s", activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(AppLog.isDebugEnabled()) AppLog.debug("ActivityLifecycle", "onActivityPaused:%s", activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(AppLog.isDebugEnabled()) AppLog.debug("ActivityLifecycle", "onActivityResumed:%s", activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if(AppLog.isDebugEnabled()) AppLog.debug("ActivityLifecycle", "onActivitySaveInstanceState:%s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(AppLog.isDebugEnabled()) AppLog.debug("ActivityLifecycle", "onActivityStarted:%s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(AppLog.isDebugEnabled()) AppLog.debug("ActivityLifecycle", "onActivityStopped:%s", activity.getLocalClassName());
    }

}
