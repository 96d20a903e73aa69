package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;

/**
 * Used to detect activity lifecycle events.
 */
public interface ActivityStateListener {
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
}
