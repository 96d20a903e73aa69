/*
 * Interstitial request type that only passes its item and preparer to the base context.
 */
package interstitial;

import app.news.NewsItem;
import app.news.NewsPreparer;
import promo.NewsContext;

public class InterstitialAdRequest extends NewsContext {
    public InterstitialAdRequest(NewsItem data, NewsPreparer payload) {
        super(data, payload);
    }
}
