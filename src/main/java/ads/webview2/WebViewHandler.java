/*
 * Creates a new BaseWebView2 on each call and marks it as in the view hierarchy, so its
 * isContainerInHierarchy returns true.
 */
package ads.webview2;

import android.content.Context;

import ads.content.AdContent2;
import ads.render.AdHandler;

public class WebViewHandler implements AdHandler {
    @Override
    public AdContent2 createRendererView(Context context) {
        BaseWebView2 webView2 = new BaseWebView2(context);
        webView2.setContainerInViewHierarchy(true);
        return webView2;
    }
}
