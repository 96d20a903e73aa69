package ixbenia.dialog;

import android.content.Context;

import com.ixtenix.hank2.R;

import app.click.IxbeNiaClickListener;

public class IxbeNiaNoInternetDialog extends IxbeNiaDialog
{
    public static final int STATE_DEFAULT = 0;

    /**
     * Shows the no-internet layout. A tap on its root view is handled by IxbeNiaClickListener
     * with action code 11.
     */
    public IxbeNiaNoInternetDialog(Context context)
    {
        super(context);
        this.setContentView(R.layout.gw_dialog_no_internet);
        findViewById(R.id.gw_no_conn_dialog_id).setOnClickListener(new IxbeNiaClickListener(this,11));
    }
}
