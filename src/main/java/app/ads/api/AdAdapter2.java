/*
 * Provider contract that can also show its ad in an activity.
 */
package app.ads.api;

import android.app.Activity;

public interface AdAdapter2 extends AdProvider {
    void showAd(Activity activity);
}
