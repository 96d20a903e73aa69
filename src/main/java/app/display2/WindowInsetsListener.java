/*
 * Restarts obstruction tracking each time window insets are applied to the view, holding the
 * activity strongly, unlike the weakly referencing handlers.
 */
package app.display2;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public WindowInsetsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DisplayObstructions.start(this.activity);
        // The insets are returned as received; this listener does no inset handling of its own.
        return windowInsets;
    }
}
