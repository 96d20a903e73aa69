/*
 * Each corner carries its Gravity flags; END follows the layout direction instead of a fixed right
 * side.
 */
package adview;

import android.view.Gravity;

/**
 * Corner of a full-screen ad view that holds its close button.
 */
public enum CloseButtonPosition {
    TOP_RIGHT(Gravity.TOP | Gravity.END);

    public final int gravity;

    CloseButtonPosition(int gravity) {
        this.gravity = gravity;
    }
}
