/*
 * Events that WebViewTracker receives from its WebView clients and relays to registered listeners.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.webkit.WebView;

public interface WebViewListener {
    void onBridgeMessage(WebView webView, String str, String str2);

    void onPageReady(WebView webView);

    void onPrompt(WebView webView, String str);

    void onUrlChanged(WebView webView, String str, boolean z);
}
