/*
 * Sends tracking GET requests for bids. trackWithIds stamps a session id and a render id onto each
 * bid; sendTrackingRequests then builds one URL per bid from its base URL and sends it
 * asynchronously on a client with 10-second read and write timeouts. Bids without a base URL or
 * impression id get no request.
 */
package app.rtb;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.marker.LoggerProvider;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ImpressionTracker {

    public OkHttpClient httpClient;

    public ImpressionTracker() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        httpClient = new OkHttpClient(builder);
    }

    public void sendTrackingRequests(int event, List<BidInfo> bidInfos) {
        for (BidInfo bidInfo : bidInfos) {
            String finalURL = null;

            if (bidInfo != null && bidInfo.baseUrl != null && bidInfo.impressionId != null) {
                Uri.Builder uriBuilder = Uri.parse(bidInfo.baseUrl).buildUpon();
                // toName runs before the switch, so an event code other than 1 or 2 throws here,
                // ending the loop and leaving later bids untracked.
                uriBuilder.appendQueryParameter("c", EventTypeNames.toName(event));
                uriBuilder.appendQueryParameter("cI", bidInfo.impressionId);

                // event 1 is a miss, event 2 a load
                switch (event) {
                    case 2:
                        uriBuilder.appendQueryParameter("rI", bidInfo.renderId);
                        break;
                    case 1:
                        uriBuilder.appendQueryParameter("sI", bidInfo.sessionId);
                        // Math.max unboxes price, so it must be non-null; negative prices clamp to
                        // zero, e.g. -1.5 gives eCP=0.0, while 2.5 gives eCP=2.5.
                        uriBuilder.appendQueryParameter("eCP", String.valueOf(Math.max(bidInfo.price, 0d)));
                        break;
                }

                finalURL = uriBuilder.build().toString();
            }

            if (finalURL == null) {
                LoggerProvider.getLogger();
            } else {
                LoggerProvider.getLogger();
                Request request = new Request.Builder().url(finalURL).build();

                Call call = httpClient.newCall(request);
                // enqueue returns at once, and the response is handled by a BidderConfig built
                // around this tracker.
                call.enqueue(new BidderConfig(this));
            }
        }

    }

    public void trackWithIds(int event, List<BidInfo> bidInfos, String sessionId, String renderId) {
        if (bidInfos == null) {
            return;
        }
        for (BidInfo bidInfo : bidInfos) {
            // Overwrites both ids on each bid in place; entries must be non-null here, even though
            // sendTrackingRequests skips null ones.
            bidInfo.renderId = renderId;
            bidInfo.sessionId = sessionId;
        }
        sendTrackingRequests(event, bidInfos);
    }
}
