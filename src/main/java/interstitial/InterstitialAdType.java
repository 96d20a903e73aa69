package interstitial;

import app.news.NewsCallback;
import app.news.NewsCreative;
import app.news.NewsEventReporter;
import app.request.NewsRequest;
import app.util2.ValueHolder;

public class InterstitialAdType extends NewsEventReporter {

    @Override
    public void onCreativeClick(NewsRequest request, NewsCreative creative, boolean homeRate) {
        super.onCreativeClick(request, creative, homeRate);

        // Clicks are reported to the shared callback after the parent handles them, and only when
        // one is set.
        NewsCallback callback = ValueHolder.callback;
        if (callback != null) {
            callback.onClicked();
        }
    }

    @Override
    public String getPlacement() {
        return "interstitial";
    }
}
