/*
 * WebView client installed by WebViewTracker that reports page starts, finishes and navigations to
 * it, and consumes URLs carrying the bridge prefix as bridge messages.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class TrackingWebViewClient extends WebViewClient {
    /**
     * Original URL of the first page seen; a navigation whose original URL differs from it is
     * reported as changed.
     */
    public String firstUrl = null;
    public boolean pageFinished = false;
    public boolean pageStarted = false;
    public WebViewTracker owner;

    public TrackingWebViewClient(WebViewTracker webViewTracker) {
        this.owner = webViewTracker;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
    }

    /**
     * Bridge URLs have the prefix stripped, the message forwarded and true returned, so the
     * WebView does not load them. Example: with prefix abc: the URL abc:ping forwards ping.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        int i = 0;
        if (str.startsWith(this.owner.bridgePrefix)) {
            i = 1;
            this.firstUrl = webView.getOriginalUrl();
            this.owner.onBridgeMessage(webView, this.owner.bridgePrefix, str.substring(this.owner.bridgePrefix.length()));
        }
        if (i != 0) {
            return true;
        }
        if (this.firstUrl == null) {
            this.firstUrl = webView.getOriginalUrl();
        }
        // The flag is true when a load started after an earlier page finished, or when the
        // WebView's original URL differs from firstUrl; null URLs never count as different.
        this.owner.onUrlChanged(webView, str, (this.pageStarted && this.pageFinished) || !(webView.getOriginalUrl() == null || this.firstUrl == null || webView.getOriginalUrl().equals(this.firstUrl)));
        this.pageFinished = true;
        this.pageStarted = false;
        WebViewClientProvider clientProvider = this.owner.getClient();
        // Defers to UrlHandler only when the bridge is enabled and the provider holds no client or
        // a plain WebViewClient; otherwise false lets the WebView load the URL itself.
        return (!(clientProvider.getWebViewClient() != null && !clientProvider.getWebViewClient().getClass().equals(WebViewClient.class)) && this.owner.bridgeEnabled) ? UrlHandler.handleUrl(webView, str) : false;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.owner.onPageReady(webView);
        this.pageStarted = true;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        this.owner.onPageReady(webView);
        this.pageStarted = false;
        this.pageFinished = true;
        if (this.firstUrl == null) {
            this.firstUrl = webView.getOriginalUrl();
        }
    }
}
