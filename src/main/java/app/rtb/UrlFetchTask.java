/*
 * Fetches url with a GET on a fresh createHttpClient client and returns the body text for a
 * successful status, otherwise null. The body is closed in finally even if reading throws, and a
 * failure in execute propagates as IOException.
 */
package app.rtb;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

public final class UrlFetchTask implements Callable {
    public final String url;

    public UrlFetchTask(String url) {
        this.url = url;
    }

    @Override
    public Object call() throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = RtbFetcher.createHttpClient().newCall(request).execute();
        String configStr = null;
        try {
            if (response.isSuccessful() && response.body() != null) {
                configStr = response.body().string();
            }
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
        return configStr;
    }
}
