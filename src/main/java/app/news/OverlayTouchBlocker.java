package app.news;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch so it does not reach the views beneath. */
public class OverlayTouchBlocker implements View.OnTouchListener {

    /**
     * The interstitial is not kept; every instance behaves the same.
     */
    public OverlayTouchBlocker(BaseInterstitial baseInterstitial) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
