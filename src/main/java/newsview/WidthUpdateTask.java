package newsview;

import app.news.NewsEventMarker;

import app.newsui.NewsAdapter;

/**
 * Stores the laid-out image width on a page and, if that page is still the
 * adapter's current one, lets the presenter apply it.
 */
public class WidthUpdateTask implements Runnable {

    /**
     * The page whose image width is measured and stored.
     */
    public final NewsCreativeView target;
    /**
     * The page the presenter should apply; nothing is applied unless it is still the adapter's
     * current page.
     */
    public final NewsCreativeView expected;

    public WidthUpdateTask(NewsCreativeView target, NewsCreativeView expected) {
        this.target = target;
        this.expected = expected;
    }

    @Override
    public void run() {
        // Store the measured image width on the page.
        target.mode = target.imageView.getWidth();

        // overlayHost must be a NewsAdapter or null. When it is null the width is still stored,
        // but nothing is applied.
        NewsEventMarker host = target.overlayHost;
        if (host != null) {
            NewsAdapter adapter = (NewsAdapter) host;
            // A task that runs after the user has paged away does nothing. listener must be a
            // NewsPromoView, or the cast fails.
            if (expected == adapter.currentCreative && expected != null && adapter.listener != null) {
                ((NewsPromoView) adapter.listener).applyAd(expected);
            }
        }
    }
}
