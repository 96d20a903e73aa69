package tracking;

import http.HttpFetcher;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pings the tracking URLs of an opened click, one request each, off the caller's thread.
 */
public class Tracker {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void track(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            executor.execute(() -> {
                try {
                    HttpFetcher.fetch(url);
                } catch (IOException ignored) {
                    // a failed ping is not retried
                }
            });
        }
    }
}
