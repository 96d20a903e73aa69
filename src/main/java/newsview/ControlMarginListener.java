/*
 * Keeps the presenter's close button and both arrows clear of display obstructions. NewsPromoView
 * registers this listener with DisplayObstructions after it has found all three views, and close()
 * removes it again. Each callback rewrites only the margins that face an obstruction and keeps the
 * rest as they were.
 */
package newsview;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.display2.DisplayObstructions;
import app.display2.ObstructionInsets;

public final class ControlMarginListener implements DisplayObstructions.ObstructionListener {
    /**
     * Presenter whose closeButton, leftArrow and rightArrow must be set before the first callback,
     * since they are read without null checks.
     */
    public final NewsPromoView presenter;

    @Override
    public final void onObstructionsChanged(ObstructionInsets obstructions) {
        NewsPromoView newsPromoView = this.presenter;
        // The cast needs each control to sit directly in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) newsPromoView.closeButton.getLayoutParams();
        // The close button clears the obstruction plus the presenter's margin at the top and
        // right, but gets no extra margin on the left. Example: top inset 48 px with a 16 px
        // margin gives a 64 px top margin.
        layoutParams.setMargins(obstructions.left, obstructions.top + newsPromoView.closeButtonMargin, obstructions.right + newsPromoView.closeButtonMargin, layoutParams.bottomMargin);
        newsPromoView.closeButton.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) newsPromoView.leftArrow.getLayoutParams();
        // The left arrow moves only its left margin, by exactly the left inset, with no extra
        // margin.
        layoutParams2.setMargins(obstructions.left, layoutParams2.topMargin, layoutParams2.rightMargin, layoutParams2.bottomMargin);
        newsPromoView.leftArrow.setLayoutParams(layoutParams2);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) newsPromoView.rightArrow.getLayoutParams();
        // The right arrow moves only its right margin, by the right inset.
        layoutParams3.setMargins(layoutParams3.leftMargin, layoutParams3.topMargin, obstructions.right, layoutParams3.bottomMargin);
        newsPromoView.rightArrow.setLayoutParams(layoutParams3);
    }

    public ControlMarginListener(NewsPromoView presenter) {
        this.presenter = presenter;
    }
}
