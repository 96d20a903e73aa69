/*
 * Creates one AppAssetsViewClient and one LoggingChromeClient per module and attaches them to ad
 * content that is a WebView.
 */
package ads.webview2;

import android.content.Context;

import ads.content.AdContent2;
import ads.listener.ViewListener;
import ads.mediation.AdLifecycleListener;
import ads.mediation.AdListener2;
import ads.render.AdAdapter2;

import java.util.Map;

public class MraidModule implements AdAdapter2 {
    public AppAssetsViewClient viewClient;
    public LoggingChromeClient chromeClient;

    public MraidModule(AdLifecycleListener lifecycle, AdListener2 errorListener,
                       ViewListener viewListener, Map<String, String> injectedScripts, Context context) {
        // AppAssetsViewClient takes the error listener first and the lifecycle listener second,
        // the reverse of this constructor.
        viewClient = new AppAssetsViewClient(errorListener, lifecycle, viewListener, injectedScripts, context);
        chromeClient = new LoggingChromeClient();
    }

    @Override
    public void attachClients(AdContent2 adContent) {
        // Content that is not an AdView2 is ignored and gets no clients.
        if (adContent instanceof AdView2) {
            AdView2 webView = (AdView2) adContent;
            webView.setViewClient(viewClient);
            webView.setChromeClient(chromeClient);
        }
    }
}
