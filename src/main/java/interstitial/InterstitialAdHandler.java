package interstitial;

import app.news.NewsAdHandler;
import app.news.NewsCreative;
import app.news.NewsPayload;
import app.request.NewsRequest;

public class InterstitialAdHandler extends NewsAdHandler {

    @Override
    public boolean onShown(NewsRequest request) {
        boolean fromBackup = super.onShown(request);
        ((InterstitialNewsManager) newsManager).setReady(request, false, true);
        newsManager.resetNews(false);

        return fromBackup;
    }

    @Override
    public NewsCreative getAdUnit(NewsRequest request) {
        InterstitialData data = (InterstitialData) request.item;
        // Always uses the first creative; an empty list throws.
        return ((NewsPayload) request.payload).creatives.get(0);
    }

    @Override
    public boolean validateRequest(NewsRequest request) {
        // Only the parent checks decide the result; any request that passes them is accepted.
        if (!super.validateRequest(request)) {
            return false;
        }

        InterstitialNewsManager manager = (InterstitialNewsManager) newsManager;
        InterstitialAdRequest promoRequest = (InterstitialAdRequest) request;

        return true;
    }
}
