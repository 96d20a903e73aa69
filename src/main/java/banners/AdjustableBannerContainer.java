/*
 * Attaches the adjustable banner to a parent view group, creating its AdjustableBannerView on the
 * first attach.
 */
package banners;

import android.app.Activity;
import android.view.ViewGroup;

public class AdjustableBannerContainer extends AbstractBannerContainer {
    public AdjustableBannerContainer() {
    }

    @Override
    public void attachTo(Activity activity, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new IllegalArgumentException("AdjustableBannerAppContainer must not be null!");
        }
        // The parent is replaced on every call, while the container view is created once and
        // reused by later attaches.
        this.parentView = viewGroup;
        if (this.container == null) {
            this.container = new AdjustableBannerView(activity);
        }
    }
}
