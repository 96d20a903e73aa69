/*
 * Game-item holder that lays its item views out in two horizontal LinearLayouts, sending each view
 * to the first or second row by comparing its index with a split index.
 */
package ixbenia.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.ixbenia.ImpressionTracker;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.hank2.R;
import ixbenia.reward.RewardTimer;
import ixbenia.ui.IxbeNiaAdapterListener;

public class DoubleRowViewHolder
    extends BaseGameItemViewHolder
{

    public LinearLayout firstRow;

    public LinearLayout secondRow;

    public DoubleRowViewHolder(@NonNull View itemView, GWConfiguration configuration,
                               ImpressionTracker impressionTracker,
                               IxbeNiaAdapterListener listener, RewardTimer rewardTimer) {
        super(itemView, configuration, impressionTracker, listener, rewardTimer);

        firstRow = itemView.findViewById(R.id.itemLayout1);
        secondRow = itemView.findViewById(R.id.itemLayout2);

    }

    @Override
    public void clearItems() {
        // Both rows must be emptied; clearing only one would leave stale views behind.
        firstRow.removeAllViews();
        secondRow.removeAllViews();
    }

    @Override
    public View addItemView(View view, int index, int splitIndex) {

        // Indices below splitIndex fill the first row: with splitIndex 3, items 0 to 2 go on top
        // and 3 onward below, while a splitIndex of 0 puts everything in the second row.
        if (index < splitIndex) {
            firstRow.addView(view);
        } else {
            secondRow.addView(view);
        }

        return view;
    }
}
