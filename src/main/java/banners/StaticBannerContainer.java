/*
 * Attaches the static banner to a parent view group and creates its BannerView2 on the first
 * attach.
 */
package banners;

import android.app.Activity;
import android.view.ViewGroup;

public class StaticBannerContainer extends AbstractBannerContainer {
    public StaticBannerContainer() {
    }

    @Override
    public void attachTo(Activity activity, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new IllegalArgumentException("BannerAppContainer must not be null!");
        }
        // Each call rebinds the parent, while an existing BannerView2 is kept and reused.
        this.parentView = viewGroup;
        if (this.container == null) {
            this.container = new BannerView2(activity);
        }
    }
}
