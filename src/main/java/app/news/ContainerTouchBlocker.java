package app.news;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch so it does not reach the views beneath. */
public class ContainerTouchBlocker implements View.OnTouchListener {

    /**
     * The native controller is not kept; every instance behaves the same.
     */
    public ContainerTouchBlocker(BaseNative baseNative) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
