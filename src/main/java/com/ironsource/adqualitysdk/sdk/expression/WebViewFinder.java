/*
 * Returns the WebViews found for an ad view object.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.webkit.WebView;

import java.util.List;

public interface WebViewFinder {
    List<WebView> getWebViews(Object adView);
}
