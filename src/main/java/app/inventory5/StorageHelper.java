/*
 * Looks up tracking URLs for an event in a sized creative's config and sends them as requests on a
 * shared executor without using the responses. getUrls reads the companion's event map and
 * getFallbackUrls reads the config's own map. Both return an empty list when the config, the map
 * or the entry is missing. runTasks submits each URL as its own task and only logs a failed fetch
 * at debug level.
 */
package app.inventory5;

import app.sizing.SizedCreative;

import ads.vast2.TrackingEvent;
import ads.vast2.VastCompanion;

import http.HttpFetcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageHelper {
    public final Logger logger = LoggerFactory.getLogger("O7InvRen");
    public SizedCreative config;
    public ExecutorService executor;

    public StorageHelper(SizedCreative config, ExecutorService executor) {
        this.config = config;
        this.executor = executor;
    }
    
    /**
     * Sends one request per URL on the executor, so duplicate URLs are dispatched
     * twice. Null or empty input dispatches nothing.
     */
    public final void runTasks(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            Objects.requireNonNull(logger);
            return;
        }

        for (String url : urls) {
            // Only IOException is caught inside the task; any other exception thrown by fetch
            // propagates to the executor's thread.
            executor.execute(() -> {
                try {
                    HttpFetcher.fetch(url);
                } catch (IOException e) {
                    logger.debug("Tracking request failed: {}", url);
                }
            });
        }
    }
    
    public final List<String> getUrls(TrackingEvent event) {
        List<String> rv = new ArrayList<>();
        if (config != null) {
            VastCompanion vc = config.sizeSpec;
            if (vc != null) {
                Map<TrackingEvent, List<String>> urls = vc.trackingEvents;
                if (urls != null && urls.get(event) != null) {
                    // This is the map's own list, not a copy, so a caller that changes it also
                    // changes the config.
                    rv = urls.get(event);
                }
            }
        }
        return rv;
    }
    
    /**
     * Same lookup as getUrls, but on config.trackingEvents and without the companion step.
     */
    public final List<String> getFallbackUrls(TrackingEvent event) {
        List<String> rv = new ArrayList<>();
        if (config != null) {
            Map<TrackingEvent, List<String>> urls = config.trackingEvents;
            if (urls != null && urls.get(event) != null) {
                rv = urls.get(event);
            }
        }
        return rv;
    }
}
