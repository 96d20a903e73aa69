package uri.dispatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import promo.PromoException;

import tracking.Tracker;

import ads.click.handler.GooglePlayUriHandler;
import ads.click.handler.IntentUriHandler;
import ads.click.handler.WebUriHandler;

/**
 * Tries handlers in list order and stops at the first that handles the URI without throwing.
 */
public class UriDispatcher {

    public final Logger logger = LoggerFactory.getLogger("O7InvRen");
    public List<UriHandler> handlers;
    public boolean trackClick = false;

    public UriDispatcher() {
        // Order matters: an earlier handler whose canHandle matches wins over later ones. Web
        // links open in the internal browser, store links in the store, any other URI as an intent.
        handlers = new ArrayList<>();
        handlers.add(new WebUriHandler());
        handlers.add(new GooglePlayUriHandler());
        handlers.add(new IntentUriHandler());
    }

    public boolean handle(String uri, Context context, List<String> trackingUrls) {
        // Null or empty input is rejected before parsing.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        Uri parsedUri = Uri.parse(uri);
        boolean success = false;
        for (UriHandler uriHandler : handlers) {
            if (uriHandler.canHandle(parsedUri)) {
                try {
                    uriHandler.handle(context, parsedUri, this, this);

                    // Tracking fires only if the handler set trackClick during handle.
                    if (trackClick) {
                        Tracker.track(trackingUrls);
                    }
                    success = true;
                    break;
                } catch (PromoException te) {
                    trackClick = false;
                }
            }
        }

        return success;
    }
}
