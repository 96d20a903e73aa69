/*
 * Provider contract that returns its ad as a View and can dismiss it.
 */
package app.ads.api;

import android.view.View;

public interface MrecAdProviderProxy extends AdProvider {
    View show();
    void dismiss();
}
