// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view: loads for its unit, shows a plain placeholder, reports a click when tapped. */
public class MBBannerView extends FrameLayout {
    private BannerAdListener listener;
    private BannerSize size;
    private MBridgeIds ids = new MBridgeIds(null, null, null);
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) listener.onClick(ids);
        });
    }

    /**
     * This stub stores the size but never uses it for layout or loading, while Mintegral requests
     * a banner of this size.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.ids = new MBridgeIds(placementId, unitId, null);
    }

    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    public void load() {
        MBridge.post(() -> {
            if (listener == null) return;
            String error = MBridge.loadError(ids.getPlacementId(), ids.getUnitId());
            if (error != null) {
                listener.onLoadFailed(ids, error);
                return;
            }
            loaded = true;
            // This stub fills the view with a plain "Ad" text box, where Mintegral's banner
            // renders the creative it was served.
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(2, 119, 189));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onLoadSuccessed(ids);
            listener.onLogImpression(ids);
        });
    }

    public void loadFromBid(String bidToken) {
        if (bidToken == null || bidToken.trim().isEmpty()) {
            MBridge.post(() -> {
                if (listener != null) listener.onLoadFailed(ids, "Invalid bid token");
            });
            return;
        }
        load();
    }

    public void release() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
