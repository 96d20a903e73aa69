/*
 * Accepts http and https links, judged by UrlScheme matching on the Uri's scheme, and opens them
 * in a browser via IntentLauncher2, then marks the click as tracked on the status dispatcher.
 */
package ads.click.handler;

import android.content.Context;
import android.net.Uri;

import ads.plugin.UrlScheme;

import app.browser.IntentLauncher2;

import promo.PromoException;

import uri.dispatch.UriDispatcher;
import uri.dispatch.UriHandler;

public class WebUriHandler implements UriHandler {
    @Override
    public void handle(Context context, Uri uri, UriDispatcher action, UriDispatcher status) throws PromoException {
        IntentLauncher2.openInBrowser(context, uri);
        status.trackClick = true;
    }

    @Override
    public boolean canHandle(Uri uri) {
        String protocol = uri.getScheme();
        return UrlScheme.HTTP.matchesScheme(protocol) || UrlScheme.HTTPS.matchesScheme(protocol);
    }
}
