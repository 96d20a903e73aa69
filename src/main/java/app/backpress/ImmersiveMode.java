/*
 * Switches a window's decor view to sticky immersive mode through whichever API the running SDK
 * level selects.
 */
package app.backpress;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Hides the system bars of a window (sticky immersive mode), as the game screen does.
 */
public class ImmersiveMode {
    /**
     * Shared instance; the class holds no state, so one object serves all callers.
     */
    public static final ImmersiveMode instance = new ImmersiveMode();

    public void apply(Window window, View decorView) {
        // Levels 31 and above use the insets controller, and every lower level takes the flag
        // path.
        if (Build.VERSION.SDK_INT > 30) {
            decorView.getWindowInsetsController().hide(WindowInsets.Type.systemBars() | WindowInsets.Type.navigationBars());
        } else {
            // The layout flags keep content laid out behind the bars, and IMMERSIVE_STICKY lets a
            // swipe show the bars briefly before they hide again.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
