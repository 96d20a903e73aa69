package ixbenia.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ixtenix.hank2.R;


public class IxbeNiaRewardDialog extends IxbeNiaDialog
{
    public static final int STATE_DEFAULT = 0;

    public TextView dialogText = null;

    /**
     * Shows the reward layout. A tap dismisses it, and dialogText is kept so
     * callers can change the message.
     */
    public IxbeNiaRewardDialog(Context context)
    {
        super(context);
        this.setContentView(R.layout.gw_dialog_reward);
        findViewById(R.id.gw_reward_dialog_id).setOnClickListener(v -> dismiss());
        this.dialogText = (TextView) findViewById(R.id.textview_dialog_text);
    }
}
