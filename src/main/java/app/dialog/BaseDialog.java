/*
 * Thin Dialog subclass that only forwards the context and theme resource to the platform
 * constructor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's plain dialog base: the news plugin subclasses it for its full-screen, transparent news
 * window.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
