/*
 * Ties the display listener to the activity lifecycle: on resume the shared initialized flag is
 * cleared and a listener is ensured, and on pause the listener is removed and the flag is set.
 */
package app.display2;

import android.app.Activity;

import lifecycle.ActivityLifecycleAdapter;

public class ActivityLifecycleHandler extends ActivityLifecycleAdapter {
    @Override
    public void onActivityResumed(Activity activity) {
        DisplayObstructions.initialized = false;
        DisplayObstructions.ensureDisplayListener(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DisplayObstructions.removeDisplayListener(activity);
        DisplayObstructions.initialized = true;
    }
}
