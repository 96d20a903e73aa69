package ixbenia.dialog;

import android.content.Context;

import com.ixtenix.hank2.R;

/**
 * Shows a spinner layout only, with no click handling.
 */
public class IxbeNiaSpinnerDialog extends IxbeNiaDialog
{
    /**
     * Creates a dialog showing the spinner layout.
     * @param context
     */
    public IxbeNiaSpinnerDialog(Context context)
    {
        super(context);
        this.setContentView(R.layout.gw_dialog_spinner);
    }

}
