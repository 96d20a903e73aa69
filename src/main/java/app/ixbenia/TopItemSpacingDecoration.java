package app.ixbenia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the first item a top offset of the top spacing and the others offsets equal to their own
 * padding.
 */
public class TopItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int topPadding;

    public TopItemSpacingDecoration(int topSpacing) {
        this.topPadding = topSpacing;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION: the view is being removed or not yet bound, so it gets no offset.
        if (position == -1) {
            return;
        }
        if (position == 0) {
            outRect.top = this.topPadding;
        } else {
            outRect.set(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
