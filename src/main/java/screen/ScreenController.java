/*
 * Wraps an activity so that its immersive system UI can be applied again through the shared
 * SystemUiHelper.
 */
package screen;

import android.app.Activity;

import systemui.SystemUiHelper;

/**
 * The activity's screen as the game keeps it; restore puts it back after an overlay closes.
 */
public final class ScreenController {

    public final Activity activity;

    private ScreenController(Activity activity) {
        this.activity = activity;
    }

    public static ScreenController get(Activity activity) {
        // Each call makes a new controller, which holds nothing but the activity.
        return new ScreenController(activity);
    }

    /**
     * Hides the system bars again, as the game shows them while it runs.
     */
    public void restore() {
        SystemUiHelper.instance.apply(activity.getWindow(), activity.getWindow().getDecorView());
    }
}
