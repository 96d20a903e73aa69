/*
 * An immutable pair of manager and news, captured when a button is prepared, so a later ready
 * event can be checked against the manager's current news.
 */
package app.talbevio;

import app.news.NewsManager;
import promo.NewsContext;

/**
 * The manager and the news a prepared button belongs to; its ready event is posted only while that
 * news is still the manager's current one.
 */
public class ReadyScope {
    public final NewsManager manager;
    public final NewsContext context;

    public ReadyScope(NewsManager manager, NewsContext context) {
        this.manager = manager;
        this.context = context;
    }
}
