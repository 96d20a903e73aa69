/*
 * Shows one page in a full-screen WebView built in code, with no layout file.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ads' internal browser: shows the web page of a clicked ad, the URL under "OPEN_URL_KEY".
 */
public class MraidInternalBrowser extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Scripts are enabled so pages that rely on JavaScript run in this browser.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("OPEN_URL_KEY"));
    }
}
