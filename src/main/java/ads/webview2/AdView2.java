/*
 * Adds setters for a WebView's chrome and page clients to ad content.
 */
package ads.webview2;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import ads.content.AdContent2;

public interface AdView2 extends AdContent2 {
    void setChromeClient(WebChromeClient client);
    void setViewClient(WebViewClient client);
}
