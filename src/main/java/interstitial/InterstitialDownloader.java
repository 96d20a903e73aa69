/*
 * Background thread that downloads the interstitial configuration. It requests the manager's URL
 * with environment parameters added, reads the whole body into a string and hands it to the
 * manager's parser. Any exception is logged and reported as a load failure. Whenever a response
 * was obtained, it is disconnected in finally.
 */
package interstitial;

import app.util2.AppLog;
import app.util2.HttpResponse;
import app.util2.HttpUtil;
import app.util2.ValueHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Objects;

public class InterstitialDownloader extends Thread {
    public final InterstitialNewsManager manager;

    public InterstitialDownloader(InterstitialNewsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        HttpResponse response = null;
        try {
            response = HttpUtil.httpGet(InterstitialNewsManager.buildUrl(manager.configUrl));

            final InputStream in = response.stream;
            // extract string from response
            if (in != null) {
                Objects.requireNonNull(manager);
                final String contents;

                // extract string from input stream
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies the body in chunks of up to 1024 bytes until read returns -1.
                for (int len = 0; (len = in.read(buffer)) != -1; ) {
                    baos.write(buffer, 0, len);
                }
                // Decodes the bytes with the platform default charset.
                contents = new String(baos.toByteArray());
                InterstitialNewsManager.parseResponse(manager, contents);
                return;
            }
        } catch (Exception ex) {
            AppLog.error("NewsManager", "Failed to parse interstitial response", ex);
            ValueHolder.notifyLoadFailed();
        } finally {
            if (response != null) {
                response.disconnect();
            }
        }
    }
}
