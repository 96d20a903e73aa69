/*
 * Base provider contract: load with a callback, bind an activity, destroy.
 */
package app.ads.api;

import android.app.Activity;

public interface AdProvider {
    void load(Activity activity, AdCallback callback);
    void bindActivity(Activity activity);
    void destroy();
}
