/*
 * Captures a web request and its response. On accept, kind 0 passes both to a browser callback's
 * onHttpError; any other kind passes them, with the callback, to a static web view client helper.
 */
package consumers;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.util.fi.Consumer;

public final class WebResourceConsumer implements Consumer {

	public final WebResourceRequest request;
	public final WebResourceResponse response;
	public final int kind;

	public WebResourceConsumer(WebResourceRequest request, WebResourceResponse response, int kind) {
		this.kind = kind;
		this.request = request;
		this.response = response;
	}

	@Override
	public final void accept(Object value) {
		// Any kind other than 0 takes the default branch, negative values included.
		switch (kind) {
			case 0:
				((com.smaato.sdk.core.browser.BrowserModel.Callback) value).onHttpError(
						this.request, this.response
				);
				break;
			default:
				com.smaato.sdk.core.webview.BaseWebViewClient.c(
						this.request,
						this.response,
						(com.smaato.sdk.core.webview.BaseWebViewClient.WebViewClientCallback) value
				);
		}
	}
}
