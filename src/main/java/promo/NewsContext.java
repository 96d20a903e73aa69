/*
 * An immutable pair of parsed item and creative preparer, both fields final and public.
 */
package promo;

import app.news.NewsItem;
import app.news.NewsPreparer;

/**
 * One loaded news: its parsed item and the preparer of its creatives. A manager keeps its current
 * one; a context that is no longer current is stale and ignored.
 */
public class NewsContext {
    public final NewsItem item;
    public final NewsPreparer preparer;

    public NewsContext(NewsItem item, NewsPreparer preparer) {
        this.item = item;
        this.preparer = preparer;
    }

    @Override
    public String toString() {
        // The preparer is left out of the text; the item appears through its own toString.
        return String.format("[NewsContext: Item=%s]", item);
    }
}
