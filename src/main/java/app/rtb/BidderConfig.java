/*
 * Converts the display's pixel size to dp for bid requests. It also serves as the OkHttp callback
 * of fire-and-forget tracking calls: failures are logged at debug level and every response is
 * released.
 */
package app.rtb;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.IOException;

import ads.marker.LoggerProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Helper of the RTB adapters: the screen size in dp that a bid request asks for, and the callback
 * of the tracking requests, which only closes the response.
 */
public class BidderConfig implements Callback {

    public BidderConfig() {
    }

    public BidderConfig(ImpressionTracker tracker) {
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    public int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density, then rounded: 1080 px at density 2.625 gives 411.43, so 411
        // dp.
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LoggerProvider.getLogger().debug("Tracking request failed: {}", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is never read; closing the response releases its connection.
        response.close();
    }
}
