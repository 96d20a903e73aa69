// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.BMError;

/** A banner view: loads from a bid payload, shows a plain placeholder, reports a click when tapped. */
public class BannerView extends FrameLayout {
    private BannerListener listener;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) listener.onAdClicked(this);
        });
    }

    public BannerView setListener(BannerListener listener) { this.listener = listener; return this; }

    /**
     * Any non-blank payload loads here after init, with a plain placeholder and an immediate
     * impression; the SDK fetches and renders a real creative, and this stub never reports expiry.
     */
    public BannerView load(BannerRequest request) {
        final String payload = request.getBidPayload();
        BidMachine.post(() -> {
            if (listener == null) return;
            BMError error = BidMachine.loadError(payload);
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            loaded = true;
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(69, 90, 100));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(this);
            listener.onAdImpression(this);
        });
        return this;
    }

    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
