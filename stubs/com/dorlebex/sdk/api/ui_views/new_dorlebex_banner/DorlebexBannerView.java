// Stand-in for the "Dorlebex" ad SDK (com.dorlebex.sdk, not served; written from the app's calls): only the members this app calls.
package com.dorlebex.sdk.api.ui_views.new_dorlebex_banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.ui_views.dorlebex_banner.DorlebexBannerListener;

/** A banner view: loads once the SDK is initialized, shows a plain placeholder. */
public class DorlebexBannerView extends FrameLayout {
    private DorlebexBannerListener listener;
    private boolean ready;

    public DorlebexBannerView(Context context) {
        super(context);
    }

    public void setDorlebexBannerListener(DorlebexBannerListener listener) { this.listener = listener; }

    public void load() {
        DorlebexSDK.post(() -> {
            if (listener == null) return;
            if (!DorlebexSDK.isInitialized()) {
                listener.onBannerError("SDK not initialized");
                return;
            }
            ready = true;
            listener.onBannerReady();
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(94, 53, 177));
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onBannerViewAdded();
    }

    public void destroy() {
        if (ready && listener != null) listener.onBannerClose();
        ready = false;
        listener = null;
        removeAllViews();
    }
}
