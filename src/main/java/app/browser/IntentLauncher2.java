package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser;

import java.net.URLDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ads.plugin.UrlScheme;
import app.action.StoreUrl;
import promo.PromoException;

/**
 * Util for launching Activities with Intent.
 */
public class IntentLauncher2 {

    /**
     * Logger
     */
    public static final Logger logger = LoggerFactory.getLogger("O7InvRen");


    /**
     * Checks if given intent can be resolved on current device.
     *
     * @param context current context.
     * @param intent  intent to test.
     * @return {@code true} if intent can be resolved.
     */
    public static boolean canResolve(Context context, Intent intent) {
        // A null package manager or a resolver failure surfacing as NullPointerException counts as
        // "cannot resolve" rather than propagating.
        try {
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Launches intent.
     *
     * @param context current context.
     * @param intent  intent to launch.
     * @throws PromoException if error occurs.
     */
    public static void launchIntent(Context context, Intent intent) throws PromoException {
        if (canResolve(context, intent)) {
            String errorMessage = "Couldn't open the following intent -> " + intent + " in launchApplicationIntent.";
            // Starting an activity from a non-Activity context requires a new task; startIntent
            // adds the same flag again, which is harmless.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startIntent(context, intent, errorMessage, null);
        } else {
            // Unresolvable intent: prefer the "browser_fallback_url" extra; with none, go to the
            // store page for the intent's package unless the scheme is already a store scheme.
            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
            if (TextUtils.isEmpty(fallbackUrl)) {
                String scheme = intent.getScheme();
                // A store scheme that cannot resolve would only loop back through the store path,
                // so it fails here instead.
                if (StoreUrl.lookup.get(scheme) != null) {
                    throw new PromoException("Intent could not be handled appropriately.");
                }
                launchUri(context, Uri.parse("market://details?id=" + intent.getPackage()));
            } else {
                Uri uri = Uri.parse(fallbackUrl);
                String scheme = uri.getScheme();
                // Web fallbacks open in the internal browser; any other scheme is retried as an
                // app uri.
                if (UrlScheme.HTTP.matchesScheme(scheme) || UrlScheme.HTTPS.matchesScheme(scheme)) {
                    openInBrowser(context, uri);
                } else {
                    launchUri(context, uri);
                }
            }
        }
    }

    /**
     * Launches application uri.
     *
     * @param context current context.
     * @param uri     uri scheme.
     */
    public static void launchUri(Context context, Uri uri) throws PromoException {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        String scheme = intent.getScheme();
        StoreUrl storeUrl = StoreUrl.lookup.get(scheme);

        // Resolvable uris go through launchIntent; otherwise a known store scheme is rewritten to
        // its web template using the uri query, e.g. a template with one %s receiving "id=x".
        if (canResolve(context, intent)) {
            launchIntent(context, intent);
        } else {
            if (storeUrl != null) {
                // getData() is the uri passed in, so it is non-null here; a null query formats as
                // "null".
                String storeUrl2 = String.format(storeUrl.urlTemplate, intent.getData().getQuery());
                launchIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl2)));
            } else {
                throw new PromoException("Not appropriate application url.");
            }
        }
    }

    /**
     * Starts activity from given context with given intent.
     *
     * @param context      current context.
     * @param intent       intent to launch.
     * @param errorMessage error message to describe failure.
     * @param requestCode  request code to start activity for result, if it's null,
     *                     then just start activity without handling result.
     * @throws PromoException if error occurs
     */
    public static void startIntent(Context context, Intent intent, String errorMessage, Integer requestCode)
        throws PromoException {

        try {
            if (context instanceof Activity) {
                if (requestCode != null) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (android.content.ActivityNotFoundException e) {
            // On ActivityNotFoundException, first try a fallback url stored as an extra, then one
            // embedded in the data string as ";S.browser_fallback_url=<encoded>;" segments.
            if (intent.hasExtra("S.browser_fallback_url")) {
                startIntent(context, new Intent(Intent.ACTION_VIEW, Uri
                    .parse(intent.getStringExtra("S.browser_fallback_url"))), errorMessage, requestCode);
                return;
            }
            if (intent.getDataString() != null && intent.getDataString().contains("S.browser_fallback_url")) {
                for (String param : intent.getDataString().split(";")) {
                    if (param.startsWith("S.browser_fallback_url")) {
                        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri
                            .parse(URLDecoder.decode(param.split("=")[1]))), errorMessage, requestCode);
                        return;
                    }
                }
            }
            // Reached only when no fallback was found; the original failure is reported with the
            // caller's message.
            throw new PromoException(errorMessage);
        }
    }

    /**
     * Opens given uri in internal browser.
     * @param context current context.
     * @param uri uri to open in browser.
     * @throws PromoException if error occurs
     */
    public static void openInBrowser(Context context, Uri uri) throws PromoException {
        // The url travels to the internal browser under "OPEN_URL_KEY".
        Intent browser = new Intent(context, MraidInternalBrowser.class);
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_URL_KEY", uri.toString());
        browser.putExtras(bundle);
        startIntent(context, browser, "", null);
    }
}
