/*
 * Accepts every Uri except tel and sms links whose action type is missing from
 * ActionHandler.inlineFormats. It hands the Uri to the system as an ACTION_VIEW intent, passing
 * along an error message for the case where nothing can take it, and then marks the click as
 * tracked.
 */
package ads.click.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ads.plugin.UrlScheme;

import app.action.ActionType;
import app.browser.IntentLauncher2;
import app.util3.ActionHandler;

import promo.PromoException;

import uri.dispatch.UriDispatcher;
import uri.dispatch.UriHandler;

public class IntentUriHandler implements UriHandler {
    @Override
    public void handle(Context context, Uri uri, UriDispatcher action, UriDispatcher status) throws PromoException {
        String message = "Could not handle intent with URI: " + uri + "\n\tIs this intent supported on your phone?";
        IntentLauncher2.startIntent(context, new Intent(Intent.ACTION_VIEW, uri), message, null);
        status.trackClick = true;
    }

    @Override
    public boolean canHandle(Uri uri) {
        String protocol = uri.getScheme();

        // For tel and sms links the answer depends only on inlineFormats; with TEL absent, a tel:
        // link returns false here.
        if (UrlScheme.TEL.matchesScheme(protocol)) {
            return ActionHandler.inlineFormats.contains(ActionType.TEL);
        }
        if (UrlScheme.SMS.matchesScheme(protocol)) {
            return ActionHandler.inlineFormats.contains(ActionType.SMS);
        }

        // Any scheme other than tel and sms is accepted.
        return true;
    }
}
