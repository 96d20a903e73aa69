/*
 * Makes both navigation arrows visible; the presenter posts it 1000 ms after construction when
 * there are several ads.
 */
package newsview;

import android.view.View;

public class ShowArrowsTask implements Runnable {
    public final NewsPromoView presenter;

    public ShowArrowsTask(NewsPromoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.leftArrow.setVisibility(View.VISIBLE);
        presenter.rightArrow.setVisibility(View.VISIBLE);
    }
}
