package http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import bidding.BiddingListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpFetcher {
    public static String userAgent;

    /**
     * Blocking GET with 10 s timeouts; the body is kept only for status 200, otherwise null
     * alongside the code.
     */
    public static BiddingListener fetch(String url) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.h = true;
        builder.i = true;

        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.b(10000L, unit);
        builder.d(10000L, unit);
        builder.c(10000L, unit);

        OkHttpClient client = new OkHttpClient(builder);

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.k(url);
        reqBuilder.d();
        reqBuilder.a("User-Agent", userAgent);
        reqBuilder.a("Accept", "*/*");

        okhttp3.internal.connection.RealCall call = (okhttp3.internal.connection.RealCall) client.b(reqBuilder.b());
        Response response = call.execute();

        // Any non-200 status, including redirect codes, yields a null body.
        int code = response.e;
        String body = null;
        if (code == 200) {
            ResponseBody r = response.h;
            body = r != null ? r.g() : null;
        }

        return new BiddingListener(body, response.e);
    }
}
