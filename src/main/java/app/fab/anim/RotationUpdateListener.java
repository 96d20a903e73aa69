package app.fab.anim;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

/**
 * Before each draw, passes a changed view rotation on to the button implementation.
 */
public class RotationUpdateListener implements ViewTreeObserver.OnPreDrawListener {

    public final FloatingActionButtonImpl fab;

    public RotationUpdateListener(FloatingActionButtonImpl fab) {
        this.fab = fab;
    }

    @Override
    public boolean onPreDraw() {
        float rotation = fab.s.getRotation();
        // The last seen rotation is cached in m, so r() runs only on frames where the rotation
        // changed.
        if (fab.m != rotation) {
            fab.m = rotation;
            fab.r();
        }

        // Returning true lets the pending draw go ahead.
        return true;
    }
}
