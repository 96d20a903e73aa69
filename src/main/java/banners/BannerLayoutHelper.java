/*
 * Sizes a banner's layout parameters from an AdSize2 value, choosing the branch by the value's
 * enum ordinal, through one lazily created shared instance.
 */
package banners;

import android.content.Context;
import android.view.ViewGroup;


import java.util.Objects;

import ad.type.AdSize2;
import app.util.SdkHelper;
import ads.marker.LoggerProvider;

public class BannerLayoutHelper {
    /**
     * Created lazily by getInstance and then reused.
     */
    public static BannerLayoutHelper instance;

    public BannerLayoutHelper() {
    }

    public static BannerLayoutHelper getInstance() {
        if (instance == null) {
            instance = new BannerLayoutHelper();
        }
        return instance;
    }

    public void applySize(Context context, ViewGroup.LayoutParams layoutParams, AdSize2 adSize) {
        // Missing layout parameters leave the view unchanged after the logger check.
        if (layoutParams == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return;
        }

        // The branch depends on declaration order in AdSize2, so reordering its constants changes
        // the result.
        int ordinal = adSize.ordinal();

        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    // Ordinal 2 sets both dimensions to -2, ViewGroup.LayoutParams.WRAP_CONTENT;
                    // ordinals above 2 change nothing.
                    layoutParams.height = -2;
                    layoutParams.width = -2;
                }
            } else {
                layoutParams.height = SdkHelper.dpToPx(adSize.height, context);
                // For ordinal 1, height is adSize.height converted from dp, and width -1 is
                // MATCH_PARENT, so the banner fills the parent's width.
                layoutParams.width = -1;
            }
        } else {
            // For ordinal 0, both dimensions come from adSize, converted from dp to pixels.
            layoutParams.height = SdkHelper.dpToPx(adSize.height, context);
            layoutParams.width = SdkHelper.dpToPx(adSize.width, context);
        }
    }
}
