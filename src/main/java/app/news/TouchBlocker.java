package app.news;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch so it does not reach the views beneath. */
public class TouchBlocker implements View.OnTouchListener {

    /**
     * The banner is not kept; every instance behaves the same.
     */
    public TouchBlocker(BaseBanner baseBanner) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
