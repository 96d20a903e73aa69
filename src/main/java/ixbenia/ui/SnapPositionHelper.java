/*
 * Picks the item a list snaps to after a fling, judging only from the horizontal speed.
 */
package ixbenia.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snap helper that picks the target position from the horizontal fling velocity
 */
public class SnapPositionHelper extends LinearSnapHelper {
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Layout managers that cannot supply a scroll vector get NO_POSITION.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        View centerView = findSnapView(layoutManager);
        if (centerView == null) {
            return RecyclerView.NO_POSITION;
        }

        // From here on the manager is used as a LinearLayoutManager.
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
        int centerItemPosition = layoutManager.getPosition(centerView);
        int targetItemPosition;

        // Speeds beyond 400 in either direction pick the last or first visible item, and slower
        // flings keep the centred item. For example, velocityX 900 gives the last visible position
        // and -150 gives the centre; velocityY is not used.
        if (velocityX > 400) {
            targetItemPosition = lastVisibleItemPosition;
        } else if (velocityX < -400) {
            targetItemPosition = firstVisibleItemPosition;
        } else {
            targetItemPosition = centerItemPosition;
        }

        if (targetItemPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        return targetItemPosition;
    }
}
