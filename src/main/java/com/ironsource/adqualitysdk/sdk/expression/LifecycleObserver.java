/*
 * Adds foreground and background notifications, each given an Activity, to the platform's activity
 * lifecycle callbacks.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;
import android.app.Application;

public interface LifecycleObserver extends Application.ActivityLifecycleCallbacks {
    void onBackground(Activity activity);

    void onForeground(Activity activity);
}
