// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Binds a ready spot's banner into a container as a plain placeholder; a tap reports a click. */
public class InneractiveAdViewUnitController extends InneractiveUnitControllerBase<InneractiveAdViewEventsListener> {
    private TextView boundView;

    /**
     * Adds a plain "Ad" text view instead of a served creative, and reports impression as soon as
     * it is bound.
     */
    public void bindView(ViewGroup container) {
        final InneractiveAdSpotImpl adSpot = spot;
        if (adSpot == null || !adSpot.isReady()) {
            return;
        }
        boundView = new TextView(container.getContext());
        boundView.setText("Ad");
        boundView.setTextColor(Color.WHITE);
        boundView.setBackgroundColor(Color.rgb(103, 58, 183));
        boundView.setGravity(Gravity.CENTER);
        boundView.setOnClickListener(v -> {
            if (eventsListener != null) eventsListener.onAdClicked(adSpot);
        });
        container.addView(boundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        InneractiveAdManager.post(() -> {
            if (eventsListener != null) eventsListener.onAdImpression(adSpot);
        });
    }

    public void unbindView(ViewGroup container) {
        if (boundView != null) {
            container.removeView(boundView);
            boundView = null;
        }
    }
}
