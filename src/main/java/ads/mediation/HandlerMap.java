package ads.mediation;

import java.util.HashMap;

import ads.content.AdKey;
import ads.render.AdHandler;
import ads.webview2.WebViewHandler;

/**
 * Maps each content key to its handler; one instance per session.
 */
public class HandlerMap extends HashMap<AdKey, AdHandler> {

    public HandlerMap(AdSession2 session) {
        put(AdKey.WEBVIEW, new WebViewHandler());
        // The video views (AdKey.VIDEO) belong to the VAST plugin, which is not in this build.
    }

}
