/*
 * Keeps a shown flag so that show and dismiss run their hooks only on a real change. show calls
 * onShow only when not already shown, and dismiss calls onDismiss only when shown.
 */
package app.dialog;

import android.app.Dialog;

public abstract class DialogController {
    public Dialog dialog;
    public boolean shown = false;

    public void dismiss() {
        if (!this.shown) {
            return;
        }
        onDismiss();
        this.shown = false;
    }

    public boolean isShowing() {
        return this.shown && hasVisibleContent();
    }

    public abstract void onDismiss();

    public abstract boolean hasVisibleContent();

    public abstract void onShow();

    public void show() {
        if (this.shown) {
            return;
        }
        // The flag is set after onShow, so if onShow throws, the controller still counts as
        // hidden.
        onShow();
        this.shown = true;
    }
}
