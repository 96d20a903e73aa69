/*
 * Chrome client installed by WebViewTracker that forwards JavaScript prompt messages and one
 * page-ready signal to it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class TrackingChromeClient extends WebChromeClient {
    public boolean progressDone = false;
    public WebViewTracker owner;

    public TrackingChromeClient(WebViewTracker webViewTracker) {
        this.owner = webViewTracker;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        this.owner.onPrompt(webView, str2);
        // Returning false leaves the prompt to the WebView's default handling.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // Fires only on the first report of 100% progress for this client; resetChromeClient
        // installs a new instance, which can fire again.
        if (i == 100 && !this.progressDone) {
            this.progressDone = true;
            this.owner.onPageReady(webView);
        }
    }
}
