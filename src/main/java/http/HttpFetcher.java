package http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import bidding.BiddingListener;

import uv.d0_2;
import uv.f0_2;
import uv.j0_2;
import uv.k0_2;

public class HttpFetcher {
    public static String userAgent;

    /**
     * Blocking GET with 10 s timeouts; the body is kept only for status 200, otherwise null
     * alongside the code.
     */
    public static BiddingListener fetch(String url) throws IOException {
        d0_2.a_2 builder = new d0_2.a_2();
        builder.h = true;
        builder.i = true;

        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.b(10000L, unit);
        builder.d(10000L, unit);
        builder.c(10000L, unit);

        d0_2 client = new d0_2(builder);

        f0_2.a_2 reqBuilder = new f0_2.a_2();
        reqBuilder.k(url);
        reqBuilder.d();
        reqBuilder.a("User-Agent", userAgent);
        reqBuilder.a("Accept", "*/*");

        zv.e_2 call = (zv.e_2) client.b(reqBuilder.b());
        j0_2 response = call.execute();

        // Any non-200 status, including redirect codes, yields a null body.
        int code = response.e;
        String body = null;
        if (code == 200) {
            k0_2 r = response.h;
            body = r != null ? r.g() : null;
        }

        return new BiddingListener(body, response.e);
    }
}
