/*
 * Game-item holder that puts every item view straight into its root view, in call order, with no
 * split into rows.
 */
package ixbenia.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ixbenia.ImpressionTracker;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import ixbenia.reward.RewardTimer;
import ixbenia.ui.IxbeNiaAdapterListener;

public class SingleRowViewHolder
    extends BaseGameItemViewHolder
{

    public SingleRowViewHolder(@NonNull View itemView, GWConfiguration configuration,
                               ImpressionTracker impressionTracker,
                               IxbeNiaAdapterListener listener, RewardTimer rewardTimer) {
        super(itemView, configuration, impressionTracker, listener, rewardTimer);
    }

    @Override
    public void clearItems() {
        ((ViewGroup) itemView).removeAllViews();
    }

    @Override
    public View addItemView(View view, int index, int splitIndex) {
        ((ViewGroup) itemView).addView(view);
        return view;
    }

}
