/*
 * Makes the presenter's close button visible; the presenter posts it after the item's card-bottom
 * delay.
 */
package newsview;

import android.view.View;

public class ShowControlsTask implements Runnable {
    public final NewsPromoView presenter;

    public ShowControlsTask(NewsPromoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.closeButton.setVisibility(View.VISIBLE);
    }
}
