/*
 * Sends a JSON bid request as a blocking POST and turns the HTTP reply into an RtbResult: 200
 * yields a parsed response body, 204 a NO_FILL error, and any other status or a parse failure an
 * OTHER error. Each fetch builds its own client from createHttpClient, which UrlFetchTask also
 * uses for plain GETs. fetchCallback is a separate bridge that hands a task's outcome to the
 * Disposable in callback, either loading the ad from the result string or reporting a network
 * error.
 */
package app.rtb;

import android.content.Context;
import android.webkit.WebSettings;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import ads.marker.LoggerProvider;
import app.runtime.TaskCallback;
import app.runtime.TaskContext;
import errors.AdErrorInfo;
import errors.SdkErrorCode;
import json.JsonMapper;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.ads.presenter.Disposable;

public class RtbFetcher {

    public String url;
    public Context context;
    public Disposable callback;

    /**
     * Reads the callback field when each event arrives, so callback must be assigned before the
     * task using this listener reports anything.
     */
    public TaskCallback<String> fetchCallback = new TaskCallback<String>() {
        @Override
        public void onStart(TaskContext taskContext) {
            callback.notifyNetworkError("Fetch timeout.");
        }

        @Override
        public void onComplete(String result, TaskContext context) {
            if (result != null) {
                Disposable d = callback;
                LoggerProvider.getLogger();
                // Needs the bid, its bidderPayload and the activity reference to be set, or this
                // throws.
                d.loadAd(result,
                        d.viewHolder.bidderPayload.getInterstitialRenderingControlMap(),
                        d.placement, d.activityRef.get(), d.callback, d.viewHolder.fullscreen, d.viewHolder.partnerName, d.viewHolder.partnerVersion);
            } else {
                callback.notifyNetworkError("Response body is null");
            }
        }

        @Override
        public void onError(Throwable error, TaskContext context) {
            // Forwards the throwable's localized message, which may be null.
            callback.notifyNetworkError(error.getLocalizedMessage());
        }
    };


    public RtbFetcher(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public RtbFetcher() {
    }

    /**
     * Returns a new client on each call, with 10-second connect, write and read timeouts,
     * following redirects including those that switch between HTTP and HTTPS.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        return new OkHttpClient(builder);
    }

    /**
     * Blocks the calling thread. A null url, as left by the no-argument constructor, returns an
     * error without touching the network, while a transport failure in execute propagates as
     * IOException instead of becoming an RtbResult.
     */
    public RtbResult fetch(String requestJson) throws IOException {
        SdkErrorCode code  = SdkErrorCode.OTHER;

        if (url == null) {
            return new RtbResult(new AdErrorInfo(code,
                    "Fetch cannot be invoked since URL is null" ));
        }

        OkHttpClient httpClient = createHttpClient();

        MediaType contentType = MediaType.parse("application/json");
        RequestBody body = RequestBody.Companion.create(requestJson, contentType);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        // getDefaultUserAgent needs the Android context, so context must be set before a fetch
        // reaches this point.
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context));
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Content-Type", "application/json");

        Request request = builder.build();

        Call call = httpClient.newCall(request);
        Response response = call.execute();
        int responseCode = response.code();
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                try {
                    String responseData = response.body().string();
                    RtbResponseBody result = JsonMapper.mapper().fromJson(RtbResponseBody.class, responseData);
                    RtbResult rtbResult = new RtbResult(result);
                    response.close();
                    return rtbResult;
                } catch (Exception ex) {
                    response.close();
                    return new RtbResult(new AdErrorInfo(
                            code,
                            String.format("Http response code: %s, error message: %s ",
                                    response.code(), ex.getMessage()),
                            String.valueOf(response.code()), null));
                }
            case HttpURLConnection.HTTP_NO_CONTENT:
                response.close();
                return new RtbResult(new AdErrorInfo(
                        SdkErrorCode.NO_FILL,
                        String.format("Http response code: %s - no content.",
                                responseCode),
                        String.valueOf(response.code()), null));
            // For example, a 500 reply yields an OTHER error reading Http response code: 500, with
            // 500 as its code string.
            default:
                response.close();
                return new RtbResult(new AdErrorInfo(code,
                        String.format("Http response code: %s",
                                responseCode),
                        String.valueOf(response.code()), null));
        }
    }
}
