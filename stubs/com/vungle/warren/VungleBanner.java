// Stand-in for the Vungle SDK 6.x (com.vungle:publisher-sdk-android, not served): only the members this app calls; SDK classes standing in the app's tree are not repeated.
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view of a loaded placement: a plain placeholder; a tap reports a click. */
public class VungleBanner extends FrameLayout {
    private final String placementId;
    private PlayAdCallback callback;

    /**
     * Shows a plain placeholder and reports start and viewed at once, where the SDK renders the
     * loaded ad's creative.
     */
    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0, 150, 136));
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (this.callback != null) this.callback.onAdClick(placementId);
        });
        Vungle.post(() -> {
            if (this.callback != null) {
                this.callback.onAdStart(placementId);
                this.callback.onAdViewed(placementId);
            }
        });
    }

    public void destroyAdView() {
        if (callback != null) callback.onAdEnd(placementId);
        callback = null;
        removeAllViews();
    }
}
