/*
 * A stateless singleton that hides a window's system bars through the AndroidX insets controller.
 */
package systemui;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Keeps a window in the game's immersive state: system bars hidden, shown briefly by a swipe.
 */
public final class SystemUiHelper {

    public static final SystemUiHelper instance = new SystemUiHelper();

    public void apply(Window window, View decorView) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // A swipe brings the bars back as transient overlays that hide again on their own.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
