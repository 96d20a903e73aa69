/*
 * Builds a banner's view, shows markup in it, and reports when it is ready.
 */
package ads.callback;

import android.app.Activity;
import android.view.View;

public interface BannerViewCallback {

    View createView(Activity activity);

    void showAd(Activity activity, String markup);

    void onReady();

}
