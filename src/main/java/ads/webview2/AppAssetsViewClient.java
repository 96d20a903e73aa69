/*
 * Acts as the WebViewClient for ad pages, serving local files and injected scripts and reporting
 * page events. Each request is first matched by its lowercased file name against the injected
 * scripts, and each script is served at most once. Otherwise the request goes to a
 * WebViewAssetLoader that maps the app-assets host to bundled assets and to files/public. Page
 * completion and load errors go to the lifecycle listener or the error reporter, and link clicks
 * go to the link handler.
 */
package ads.webview2;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.listener.ViewListener;
import ads.mediation.AdLifecycleListener;
import ads.mediation.AdListener2;
import ads.mediation.AdSession2;

import androidx.core.util.Pair;
import androidx.webkit.WebViewAssetLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppAssetsViewClient extends WebViewClient {
    public static final Logger logger = LoggerFactory.getLogger("O7InvRen");

    public WebViewAssetLoader assetLoader;
    public AdLifecycleListener renderer;
    public AdListener2 errorReporter;
    public ViewListener linkHandler;
    /**
     * Maps a lowercase file name to script text; entries are removed as they are served, and
     * because the caller's map is held directly, the caller sees the removals.
     */
    public Map<String, String> injectedScripts;

    public AppAssetsViewClient(AdListener2 errorReporter, AdLifecycleListener renderer,
                               ViewListener linkHandler, Map<String, String> injectedScripts,
                               Context context) {
        this.renderer = renderer;
        this.errorReporter = errorReporter;
        this.linkHandler = linkHandler;
        this.injectedScripts = injectedScripts;

        // Files requested under /public/ are read from the public folder inside the app's internal
        // files directory.
        File directory = new File(context.getFilesDir(), "public");

        List<Pair<String, WebViewAssetLoader.PathHandler>> handlers = new ArrayList<>();
        handlers.add(new Pair<>("/assets/", new WebViewAssetLoader.AssetsPathHandler(context)));
        handlers.add(new Pair<>("/public/", new WebViewAssetLoader.InternalStoragePathHandler(context, directory)));

        // Only requests on this host are considered, and the loader returns null for anything
        // else.
        WebViewAssetLoader.Builder rules = new WebViewAssetLoader.Builder().setDomain("appassets.androidplatform.net");
        for (Pair<String, WebViewAssetLoader.PathHandler> handler : handlers) {
            // Plain http stays off, so only https URLs on this host under /assets/ or /public/
            // match.
            rules.addPathHandler(handler.first, handler.second);
        }

        assetLoader = rules.build();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Every finished page signals onStarted on the lifecycle listener.
        renderer.onStarted();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Errors that arrive before the lifecycle listener is active go to it through onLoaded;
        // later errors go to the error reporter.
        if (!renderer.isActive()) {
            renderer.onLoaded(description);
        } else {
            errorReporter.onError(description);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // java.net.URL throws on schemes it has no handler for, and the catch then falls back
            // to default WebView loading.
            URL mProductionUrl = new URL(request.getUrl().toString());
            String path = mProductionUrl.toString();

            // Lowercasing applies only to the script lookup. For example, a request for the file
            // MRAID.js under /assets/ looks up "mraid.js", while the asset loader still gets the
            // path in its original case.
            Uri url = Uri.parse(path.toLowerCase(Locale.US));
            String name = url.getLastPathSegment();

            // Injected scripts are served once, matched by file name
            String scr = injectedScripts.remove(name);
            if (scr != null) {
                scr = String.format("javascript:%s", scr);
                // The body is encoded with the platform default charset, which is UTF-8 on
                // Android.
                ByteArrayInputStream input = new ByteArrayInputStream(scr.getBytes());
                return new WebResourceResponse("text/javascript", "UTF-8", input);
            }

            // A null result from the loader lets the WebView fetch the request from the network.
            return assetLoader.shouldInterceptRequest(Uri.parse(path));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Uri parsedUri = Uri.parse(url);
        // The link handler must be an AdSession2, or this cast throws ClassCastException.
        return parsedUri != null ? ((AdSession2) linkHandler).shouldOverrideUrl(parsedUri) : super.shouldOverrideUrlLoading(webview, url);
    }
}
