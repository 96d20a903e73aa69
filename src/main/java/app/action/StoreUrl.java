/*
 * Pairs each app store's UrlScheme with a URL template whose %s takes a query string. It also
 * indexes the constants by their scheme text in lookup, which is built once when the enum loads.
 */
package app.action;

import ads.plugin.UrlScheme;

import java.util.HashMap;
import java.util.Map;

public enum StoreUrl {

    GOOGLE_PLAY(UrlScheme.GOOGLE_PLAY,
                "https://play.google.com/store/apps/details?%s"),
    AMAZON(UrlScheme.AMAZON,
           "http://www.amazon.com/gp/mas/dl/android?%s");


    public static Map<String, StoreUrl> lookup = new HashMap<>();
    static {
        for (StoreUrl storeUrl : StoreUrl.values()) {
            // If two constants share the same scheme text, only the later one stays in lookup.
            lookup.put(storeUrl.store.scheme, storeUrl);
        }
    }


    public final UrlScheme store;
    public final String urlTemplate;


    StoreUrl(UrlScheme store, String urlTemplate) {
        this.store = store;
        this.urlTemplate = urlTemplate;
    }
}
