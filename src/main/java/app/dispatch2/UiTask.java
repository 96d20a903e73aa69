/*
 * Runnable with three shared instances covering modes 0 to 2. Mode 0 calls l3_2.s and mode 1 calls
 * InMobiUnifiedIdService.a. Any other mode dismisses the dialog held in DialogHolder.dialog.
 */
package app.dispatch2;

import android.app.Dialog;

import com.inmobi.media.l3_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

import app.util2.AppLog;
import app.util2.DialogHolder;

public final class UiTask implements Runnable {
    public static final UiTask WARMUP = new UiTask(0);
    public static final UiTask UNIFIED_ID = new UiTask(1);
    public static final UiTask HIDE_DIALOG = new UiTask(2);

    public final int mode;

    public UiTask(int mode) {
        this.mode = mode;
    }

    @Override public final void run() {
        switch (mode) {
            case 0:
                l3_2.s();
                return;
            case 1:
                InMobiUnifiedIdService.a();
                return;
            default:
                hide();
        }
    }

    private static void hide() {
        // The static field is read once into a local, so the null check and dismiss act on the
        // same dialog. A failing dismiss is logged, not thrown.
        final Dialog dialog = DialogHolder.dialog;
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            AppLog.logError("UiUtils", "Unable to hide progress", e);
        }
    }
}
