package ads.mediation;

import java.util.HashMap;

import content.AdKey;
import module.AdHandler;
import video.renderer.RendererViewFactory;
import webview.WebViewHandler;

/**
 * Maps each content key to its handler; one instance per session.
 */
public class HandlerMap extends HashMap<AdKey, AdHandler> {

    public HandlerMap(AdSession2 session) {
        put(AdKey.WEBVIEW, new WebViewHandler());
        // The video factory reads session.options, so options must be set before this map is
        // built.
        put(AdKey.VIDEO, new RendererViewFactory(session, session.options));
    }

}
