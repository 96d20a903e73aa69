/*
 * A display listener that restarts obstruction tracking through DisplayObstructions.start whenever
 * a display changes; additions and removals are ignored.
 */
package app.display2;

import android.app.Activity;
import android.hardware.display.DisplayManager;

import java.lang.ref.WeakReference;

public class DisplayChangeHandler implements DisplayManager.DisplayListener {
    /**
     * Held weakly so the registered listener does not keep the activity alive; once the activity
     * is collected, change events do nothing.
     */
    public final WeakReference<Activity> activityRef;

    public DisplayChangeHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDisplayAdded(int i) {
    }

    @Override
    public void onDisplayChanged(int i) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            DisplayObstructions.start(activity);
        }
    }

    @Override
    public void onDisplayRemoved(int i) {
    }
}
