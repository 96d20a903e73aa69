// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher:superawesome, not served): only the public members the app's adapters call.
package tv.superawesome.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view: loads for its placement, plays as a plain placeholder, reports a click when tapped. */
public class SABannerAd extends FrameLayout {
    private SAInterface listener;
    private int placementId;
    private boolean available;
    private boolean playing;

    public SABannerAd(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (playing && listener != null) listener.onEvent(placementId, SAEvent.adClicked);
        });
    }

    public void setListener(SAInterface listener) { this.listener = listener; }
    public boolean hasAdAvailable() { return available; }

    public void load(final int placementId) {
        this.placementId = placementId;
        final SAInterface current = listener;
        AwesomeAds.post(() -> {
            if (current == null) return;
            if (!AwesomeAds.isInitialized()) {
                current.onEvent(placementId, SAEvent.adFailedToLoad);
            } else if (placementId <= 0) {
                current.onEvent(placementId, SAEvent.adEmpty);
            } else {
                available = true;
                current.onEvent(placementId, SAEvent.adLoaded);
            }
        });
    }

    /**
     * The context is ignored and a plain placeholder shows at once, where the SDK renders the
     * loaded creative.
     */
    public void play(Context context) {
        if (!available) {
            if (listener != null) listener.onEvent(placementId, SAEvent.adFailedToShow);
            return;
        }
        available = false;
        playing = true;
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(255, 202, 40));
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onEvent(placementId, SAEvent.adShown);
    }

    public void close() {
        if (playing && listener != null) listener.onEvent(placementId, SAEvent.adClosed);
        playing = false;
        removeAllViews();
    }
}
