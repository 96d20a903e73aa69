/*
 * Configures a WebView for showing ads: force dark is off, scrolling and scroll bars are disabled,
 * touch focus is off, JavaScript is enabled and mixed content runs in compatibility mode. HTML is
 * loaded against a fixed https base URL. Scripts run by loading javascript: URLs. The lifecycle
 * hooks prepare and reset do nothing, metadata sizes are reported as -1, and no friendly
 * obstructions are listed.
 */
package ads.webview2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.content.CreativeMetadataContext;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;

import java.util.HashMap;
import java.util.Map;

public class BaseWebView2 extends WebView implements AdView2 {
    /**
     * Stays false unless set through setContainerInViewHierarchy.
     */
    public boolean containerInHierarchy = false;

    public BaseWebView2(Context context) {
        super(context);

        // setForceDarkAllowed exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }

        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setFocusableInTouchMode(false);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void prepare(Context context) {

    }

    @Override
    public void reset() {

    }

    @Override
    public View getAdView() {
        return this;
    }

    @Override
    public void destroyView() {
        destroy();
    }

    @Override
    public void setChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void setViewClient(WebViewClient client) {
        setWebViewClient(client);
    }

    @Override
    public boolean isContainerInHierarchy() {
        return containerInHierarchy;
    }

    @Override
    public void loadHtml(String htmlString) {
        // The base URL gives the page an https origin, against which relative links in the HTML
        // resolve.
        loadDataWithBaseURL("https://google.com/", htmlString, "text/html", "UTF-8", null);
    }

    @Override
    public CreativeMetadataContext getCreativeMetadataContext() {
        // A new object is returned on each call, with both values at -1.
        return new CreativeMetadataContext(-1F, -1F);
    }

    @Override
    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        // A new empty map is returned on each call, so changes by callers are not kept.
        return new HashMap<View, FriendlyObstructionPurpose>();
    }

    @Override
    public void evaluateJs(String js) {
        // Runs the script through loadUrl, so no result comes back to the caller.
        loadUrl(String.format("javascript:%s", js));
    }

    public void setContainerInViewHierarchy(boolean containerInHierarchy) {
        this.containerInHierarchy = containerInHierarchy;
    }
}
