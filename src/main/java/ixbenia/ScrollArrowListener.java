/*
 * After every scroll, compares the host's first visible position with both ends of the adapter.
 * arrowImage is dimmed to half opacity and disabled at position 0, and backImage at the last
 * position. Each is otherwise fully opaque and enabled.
 */
package ixbenia;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollArrowListener extends RecyclerView.OnScrollListener {

    public final IxbeNiaManager host;

    public ScrollArrowListener(IxbeNiaManager host) {
        this.host = host;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int first = host.getFirstVisibleItemPosition();
        if (first == 0) {
            host.arrowImage.setAlpha(0.5f);
            host.arrowImage.setEnabled(false);
        } else {
            host.arrowImage.setAlpha(1f);
            host.arrowImage.setEnabled(true);
        }

        // For example, with 5 items a first visible position of 4 disables backImage.
        if (first == recyclerView.getAdapter().getItemCount() - 1) {
            host.backImage.setAlpha(0.5f);
            host.backImage.setEnabled(false);
        } else {
            host.backImage.setAlpha(1f);
            host.backImage.setEnabled(true);
        }
    }
}
