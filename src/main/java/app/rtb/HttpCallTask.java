/*
 * When called, runs one blocking GET of url on the given client and returns the OkHttp Response
 * open and unread, so the caller must close it; an IOException propagates.
 */
package app.rtb;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpCallTask implements Callable {
    public final String url;

    public final OkHttpClient client;

    public HttpCallTask(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    @Override
    public Object call() throws IOException {
        Request request = new Request.Builder().url(url).build();
        return client.newCall(request).execute();
    }
}
