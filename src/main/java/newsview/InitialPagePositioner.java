package newsview;

import app.news.NewsHandler;

import app.newsui.NewsAdapter;

import java.util.List;

/**
 * Moves the pager to the middle of its cyclic range, offset to the page of the
 * controller's first handler. Does nothing while the adapter or its items are
 * missing.
 */
public class InitialPagePositioner implements Runnable {

    public final NewsPromoView presenter;

    public InitialPagePositioner(NewsPromoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        NewsAdapter adapter = presenter.adapter;
        if (adapter == null || adapter.items == null) {
            return;
        }
        int cycle = adapter.items.size();
        // The midpoint leaves room to page both ways. E.g. 4 items give 500*4/2 = 2000, so a first
        // handler at index 2 lands on page 2002.
        int midpoint = (500 * cycle) / 2;

        NewsPromoView outer = presenter;
        NewsHandler current = outer.adController.getFirstHandler(outer.adDescriptor);
        List<NewsHandler> items = presenter.adapter.items;
        int target = midpoint;
        // Find the first equal handler whose offset page exists.
        for (int i = 0; i < items.size(); i++) {
            NewsHandler candidate = items.get(i);
            if (candidate.equals(current)) {
                int index = midpoint + i;
                // An offset page past the adapter's count is skipped. If nothing matches, the
                // pager stays on the midpoint.
                if (index < presenter.adapter.getCount()) {
                    target = index;
                    break;
                }
            }
        }
        // The static flag is raised before the jump, which is made without smooth scrolling.
        NewsAdapter.suppressCallbacks = true;
        presenter.pager.setCurrentItem(target, false);
    }
}
