/*
 * Reports interstitial creative events under the placement name "interstitial". After the base
 * click handling, it also forwards the click to the shared ValueHolder callback when one is set.
 */
package interstitial;

import app.news.AdEventListener;
import app.news.NewsHandler;
import app.news.NewsEventReporter;
import promo.NewsContext;
import app.util2.ValueHolder;

public class InterstitialAdType extends NewsEventReporter {

    @Override
    public void onCreativeClick(NewsContext request, NewsHandler creative, boolean homeRate) {
        super.onCreativeClick(request, creative, homeRate);

        AdEventListener callback = ValueHolder.callback;
        if (callback != null) {
            callback.onClicked();
        }
    }

    @Override
    public String getPlacement() {
        return "interstitial";
    }
}
