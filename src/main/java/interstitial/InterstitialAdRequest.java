package interstitial;

import app.news.NewsItem;
import app.news.NewsPayload;
import app.request.NewsRequest;

/**
 * Carries an interstitial item and its payload through the news request flow.
 */
public class InterstitialAdRequest extends NewsRequest {
    public InterstitialAdRequest(NewsItem data, NewsPayload payload) {
        super(data, payload);
    }
}
