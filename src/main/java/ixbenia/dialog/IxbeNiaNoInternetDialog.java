package ixbenia.dialog;

import android.content.Context;

import com.ixtenix.hank2.R;


public class IxbeNiaNoInternetDialog extends IxbeNiaDialog
{
    public static final int STATE_DEFAULT = 0;

    /**
     * Shows the no-internet layout. A tap on its root view dismisses it.
     */
    public IxbeNiaNoInternetDialog(Context context)
    {
        super(context);
        this.setContentView(R.layout.gw_dialog_no_internet);
        findViewById(R.id.gw_no_conn_dialog_id).setOnClickListener(v -> dismiss());
    }
}
