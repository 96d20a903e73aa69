/*
 * Captures an error code, message and URL. On accept, kind 0 delivers them to a browser callback;
 * any other kind passes them, with the callback, to a static web view client helper.
 */
package consumers;

import com.smaato.sdk.core.util.fi.Consumer;

public final class ErrorConsumer implements Consumer {

	public final int code;
	public final String message;
	public final String url;
	public final int kind;

	public ErrorConsumer(int code, String message, String url, int kind) {
		this.kind = kind;
		this.code = code;
		this.message = message;
		this.url = url;
	}

	@Override
	public final void accept(Object value) {
		switch (kind) {
			// Only kind 0 has its own case; any other value, positive or negative, takes the
			// default branch.
			case 0:
				com.smaato.sdk.core.browser.BrowserModel.Callback callback = (com.smaato.sdk.core.browser.BrowserModel.Callback) value;
				int code = this.code;
				String message = this.message;
				String uri = this.url;
				callback.onGeneralError(code, message, uri);
				break;
			default:
				com.smaato.sdk.core.webview.BaseWebViewClient.b(
						this.code,
						this.message,
						this.url,
						(com.smaato.sdk.core.webview.BaseWebViewClient.WebViewClientCallback) value
				);
		}
	}
}
