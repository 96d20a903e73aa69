/*
 * Runnable that opens one connection to the URL after passing it through the owner's identity
 * method, logs the error body of responses above 400 as a warning and logs any exception under the
 * tag.
 */
package app.news;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util2.AppLog;
import app.util2.MainThreadHelper;

public class InteractionRequest implements Runnable {

	public final NewsInteractionHandler owner;
	public final String url;
	public final String tag;

	public InteractionRequest(NewsInteractionHandler owner, String url, String tag) {
		this.url = url;
		this.tag = tag;
		this.owner = owner;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(owner.identity(url)).openConnection();
			// Both timeouts are 30 seconds, so a stalled server ends the run with an exception
			// that the catch logs.
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setRequestProperty("USER-AGENT", "");
			int code = conn.getResponseCode();
			if (code > 400) {
				InputStream input = conn.getErrorStream();
				// Decoded as UTF-8; an empty body is not logged.
				String result = MainThreadHelper.readString(input);
				if (!result.isEmpty()) {
					AppLog.warn("NewsInteraction", tag + ": " + result);
				}
			}
		} catch (Exception e) {
			AppLog.error("NewsInteraction", tag, e);
		} finally {
			// conn is still null when building the URL or opening the connection threw, so this
			// guard keeps finally from throwing.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
