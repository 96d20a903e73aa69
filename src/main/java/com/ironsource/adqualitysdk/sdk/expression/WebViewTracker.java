/*
 * Keeps one tracker per WebView and installs the tracking view and chrome clients on it through
 * WebViewClientManager. It relays their events to a set of listeners. The clients call back into
 * the tracker's WebViewListener methods, and each of these copies the listener set and calls every
 * non-null listener.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WebViewTracker implements WebViewListener {
    /**
     * Lookup table for getInstance, keyed by WebView with weak keys.
     */
    public static Map<WebView, WebViewTracker> instances = new WeakHashMap<>();
    public String bridgePrefix;
    public boolean bridgeEnabled;
    public WebViewClientManager helper;
    public Set<WebViewListener> listeners = new HashSet<>();

    /**
     * Returns the existing tracker for the WebView if there is one; the prefix and flag of later
     * calls are then ignored.
     */
    public static WebViewTracker getInstance(WebView webView, String str, boolean z) {
        WebViewTracker webViewTracker = instances.get(webView);
        if (webViewTracker == null) {
            webViewTracker = new WebViewTracker(webView, str, z);
            instances.put(webView, webViewTracker);
        }
        return webViewTracker;
    }

    public WebViewTracker(WebView webView, String str, boolean z) {
        this.bridgePrefix = str;
        this.helper = new WebViewClientManager(webView);
        this.bridgeEnabled = z;
        this.helper.setWebViewClient(new TrackingWebViewClient(this));
        this.helper.setWebChromeClient(new TrackingChromeClient(this));
    }

    /**
     * The set ignores duplicate adds; a listener added during a callback receives only later
     * events.
     */
    public final void addListener(WebViewListener webViewListener) {
        this.listeners.add(webViewListener);
    }

    public final void removeListener(WebViewListener webViewListener) {
        this.listeners.remove(webViewListener);
    }

    public final WebView getWebView() {
        return this.helper.getWebView();
    }

    public final boolean isPageLoaded() {
        return this.helper.isClientSet();
    }

    /**
     * A fresh client starts with cleared page flags and no first URL.
     */
    public final void resetClient() {
        this.helper.setWebViewClient(new TrackingWebViewClient(this));
    }

    public final void resetChromeClient() {
        this.helper.setWebChromeClient(new TrackingChromeClient(this));
    }

    public final WebViewClientProvider getClient() {
        return this.helper.getClientProvider();
    }

    @Override
    public final void onPageReady(WebView webView) {
        // Iterating a copy lets listeners add or remove themselves during the callback without a
        // ConcurrentModificationException.
        for (WebViewListener next : new HashSet<>(this.listeners)) {
            if (next != null) {
                next.onPageReady(webView);
            }
        }
    }

    @Override
    public final void onUrlChanged(WebView webView, String str, boolean z) {
        for (WebViewListener next : new HashSet<>(this.listeners)) {
            if (next != null) {
                next.onUrlChanged(webView, str, z);
            }
        }
    }

    @Override
    public final void onBridgeMessage(WebView webView, String str, String str2) {
        for (WebViewListener next : new HashSet<>(this.listeners)) {
            if (next != null) {
                next.onBridgeMessage(webView, str, str2);
            }
        }
    }

    @Override
    public final void onPrompt(WebView webView, String str) {
        for (WebViewListener next : new HashSet<>(this.listeners)) {
            if (next != null) {
                next.onPrompt(webView, str);
            }
        }
    }
}
