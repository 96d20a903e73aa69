/*
 * Recognizes links to the Play store by host, by the GOOGLE_PLAY scheme or by a leading
 * host-and-slash prefix. It opens them through IntentLauncher2 and marks the click as tracked on
 * the status dispatcher.
 */
package ads.click.handler;

import android.content.Context;
import android.net.Uri;

import ads.plugin.UrlScheme;

import app.browser.IntentLauncher2;

import promo.PromoException;

import uri.dispatch.UriDispatcher;
import uri.dispatch.UriHandler;

public class GooglePlayUriHandler implements UriHandler {
    @Override
    public void handle(Context context, Uri uri, UriDispatcher action, UriDispatcher status) throws PromoException {
        IntentLauncher2.launchUri(context, uri);
        status.trackClick = true;
    }

    @Override
    public boolean canHandle(Uri uri) {
        String protocol = uri.getScheme();
        String authority = uri.getHost();

        // The prefixes only match strings with no scheme, such as "play.google.com/store" parsed
        // as a relative Uri whose host is null; a full https link to the same host is caught by
        // the host check instead. Lowercasing makes the prefix test case-insensitive.
        String playUrl = String.format("%s/", "play.google.com");
        String playMarketUrl = String.format("%s/", "market.android.com");

        return "play.google.com".equalsIgnoreCase(authority) || "market.android.com".equalsIgnoreCase(authority) ||
                UrlScheme.GOOGLE_PLAY.matchesScheme(protocol) || uri.toString().toLowerCase().startsWith(playUrl) ||
                uri.toString().toLowerCase().startsWith(playMarketUrl);
    }
}
