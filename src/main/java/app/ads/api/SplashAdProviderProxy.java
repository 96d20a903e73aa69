/*
 * Provider contract that shows a fullscreen ad in the given engine activity.
 */
package app.ads.api;

import android.app.Activity;

public interface SplashAdProviderProxy extends AdProvider {
    void showFullscreen(Activity engineActivity);
}
