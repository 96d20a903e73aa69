/*
 * Maps each AdKey to its AdHandler: WEBVIEW to a WebViewHandler and VIDEO to a RendererViewFactory
 * built from the session and its options.
 */
package ads.mediation;

import java.util.HashMap;

import ads.content.AdKey;
import ads.render.AdHandler;
import ads.webview2.WebViewHandler;
import video.renderer.RendererViewFactory;

public class HandlerMap extends HashMap<AdKey, AdHandler> {

    public HandlerMap(AdSession2 session) {
        put(AdKey.WEBVIEW, new WebViewHandler());
        put(AdKey.VIDEO, new RendererViewFactory(session, session.options));
    }

}
