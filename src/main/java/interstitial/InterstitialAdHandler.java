/*
 * Handles interstitial news requests. Opening one runs the base handling, then calls the manager's
 * setReady with false and true and resets its news, returning the base result. The first handler
 * is always the preparer's first, and canShow decides from the base check alone.
 */
package interstitial;

import app.news.NewsHandler;
import app.news.NewsInteractionHandler;
import promo.NewsContext;

public class InterstitialAdHandler extends NewsInteractionHandler {

    @Override
    public boolean onNewsOpened(NewsContext request) {
        boolean fromBackup = super.onNewsOpened(request);
        ((InterstitialNewsManager) helper).setReady(request, false, true);
        helper.resetNews(false);

        return fromBackup;
    }

    @Override
    public NewsHandler getFirstHandler(NewsContext request) {
        InterstitialData data = (InterstitialData) request.item;
        return request.preparer.handlers.get(0);
    }

    @Override
    public boolean canShow(NewsContext request) {
        if (!super.canShow(request)) {
            return false;
        }

        InterstitialNewsManager manager = (InterstitialNewsManager) helper;
        InterstitialAdRequest promoRequest = (InterstitialAdRequest) request;

        return true;
    }
}
