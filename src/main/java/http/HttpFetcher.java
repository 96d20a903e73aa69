/*
 * Performs one blocking HTTP GET with a new OkHttp client that follows redirects and gives up
 * after 10 seconds on connect, read or write. The result is wrapped in a BiddingListener holding
 * the body text and the status code. The body is read only for status 200; any other status yields
 * a null body.
 */
package http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.BiddingListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpFetcher {
    public static String userAgent;

    public static BiddingListener fetch(String url) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);

        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(10000L, unit);
        builder.readTimeout(10000L, unit);
        builder.writeTimeout(10000L, unit);

        OkHttpClient client = builder.build();

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url);
        reqBuilder.get();
        // userAgent must be assigned before the first call, because OkHttp rejects a null header
        // value.
        reqBuilder.addHeader("User-Agent", userAgent);
        reqBuilder.addHeader("Accept", "*/*");

        Response response = client.newCall(reqBuilder.build()).execute();

        int code = response.code();
        String body = null;
        if (code == 200) {
            ResponseBody r = response.body();
            body = r != null ? r.string() : null;
        }
        // The body has already been read into a string, so closing here releases the connection
        // without losing the result.
        response.close();

        return new BiddingListener(body, response.code());
    }
}
