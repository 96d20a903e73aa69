/*
 * Base dialog with the custom style that applies SystemUiHelper's window settings before showing
 * and again whenever the window gains focus. show raises window flag 8 before super.show and
 * clears it afterwards.
 */
package ixbenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ixtenix.hank2.R;

import app.util2.AppLog;
import systemui.SystemUiHelper;

public class IxbeNiaDialog extends Dialog
{
    public IxbeNiaDialog(Context context)
    {
        super(context, R.style.IxbeNiaCustomDialog);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied only when focus is gained; losing focus leaves the window as it is.
        if (hasFocus) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            SystemUiHelper.instance.apply(window, decorView);
        }
    }

    @Override
    public void show() {

        // Set FLAG_NOT_FOCUSABLE while the dialog is being shown
        getWindow().setFlags(8, 8);
        Window window = getWindow();
        View decorView = window.getDecorView();
        SystemUiHelper.instance.apply(window, decorView);

        try
        {
            // An exception from super.show is logged and not rethrown. Either way, the flag is
            // then cleared.
            super.show();
        }
        catch (Exception e)
        {
            AppLog.error("GWDialog", "Failed to show dialog", e);
        }

        getWindow().clearFlags(8);
    }
}
