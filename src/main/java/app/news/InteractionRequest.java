package app.news;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util2.AppLog;
import io.StreamUtil;

public class InteractionRequest implements Runnable {

	public final InteractionOwner owner;
	public final String url;
	public final String tag;

	public InteractionRequest(InteractionOwner owner, String url, String tag) {
		this.url = url;
		this.tag = tag;
		this.owner = owner;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(owner.resolveUrl(url)).openConnection();
			// Both timeouts are 30 seconds so a stalled request cannot hold this worker
			// indefinitely.
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setRequestProperty("USER-AGENT", "");
			int code = conn.getResponseCode();
			// Only codes above 400 read the error body; exactly 400 is treated like success and
			// nothing is logged.
			if (code > 400) {
				InputStream input = conn.getErrorStream();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				StreamUtil.copy(input, output);
				// Decoded with the platform default charset; an empty body is not logged.
				String result = new String(output.toByteArray());
				if (!result.isEmpty()) {
					AppLog.warn("NewsInteraction", tag + ": " + result);
				}
			}
		} catch (Exception e) {
			AppLog.error("NewsInteraction", tag, e);
		} finally {
			if (conn != null) {
				// Always disconnects, even after an exception, to release the socket.
				conn.disconnect();
			}
		}
	}
}
