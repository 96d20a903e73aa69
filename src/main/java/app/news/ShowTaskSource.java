/*
 * An immutable pair of a manager and one news; both fields are final and set only by the
 * constructor.
 */
package app.news;

import promo.NewsContext;

/**
 * The manager and the news that a NewsShowTask shows once its creatives are prepared.
 */
public class ShowTaskSource {
    public final NewsManager outer;
    public final NewsContext newsContext;

    public ShowTaskSource(NewsManager outer, NewsContext newsContext) {
        this.outer = outer;
        this.newsContext = newsContext;
    }
}
