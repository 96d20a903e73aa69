/*
 * Exposes a WebViewClient, and WebViewClientManager keeps its DelegatingWebViewClient under this
 * type.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.webkit.WebViewClient;

public interface WebViewClientProvider {
    WebViewClient getWebViewClient();
}
