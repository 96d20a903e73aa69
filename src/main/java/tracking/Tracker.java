/*
 * A static entry point that hands lists of URLs to one shared StorageHelper.
 */
package tracking;

import app.inventory5.StorageHelper;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Pings the tracking URLs of an opened click, one request each, off the caller's thread, as the
 * video's own tracking does.
 */
public class Tracker {

    /**
     * Built once when the class loads, with its own single-thread executor, and shared by all
     * calls.
     */
    private static final StorageHelper pinger = new StorageHelper(null, Executors.newSingleThreadExecutor());

    public static void track(List<String> urls) {
        pinger.runTasks(urls);
    }
}
