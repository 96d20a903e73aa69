/*
 * Common base for the list's view holders: it keeps the data item bound to the row and can hide a
 * row by collapsing it to zero size.
 */
package ixbenia.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtenix.ixbenia.data.GWBaseData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public List<GWBaseData> items;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Replaces the item list with a new one-element list rather than appending to it.
     */
    public void setData(GWBaseData itemData) {
        List<GWBaseData> itemsList = new ArrayList<>();
        itemsList.add(itemData);
        items = itemsList;
    }

    public void setVisible(boolean isVisible) {

        // The cast assumes the view lives in a RecyclerView; layout params of another parent type
        // throw ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {
            // Make it visible
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Make it disappear
            itemView.setVisibility(View.GONE);
            // Width and height go to 0 as well as GONE, and the visible branch restores
            // wrap-content height and full width, so toggling returns the row to its normal size.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
