// Stand-in for the Bugsnag SDK (not served by Maven Central): keeps metadata and breadcrumbs,
// records uncaught crashes for the next run, and posts each reported error as JSON to the notify
// endpoint of its Configuration.
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Client {
    private static final String TAG = "Bugsnag";
    private static final String CRASH_MARKER = "bugsnag-last-run-crashed";

    private final Configuration config;
    private final File crashMarker;
    private final LastRunInfo lastRunInfo;
    private final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    private final Deque<Breadcrumb> breadcrumbs = new ArrayDeque<>();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor();

    Client(Context context, Configuration config) {
        this.config = config;
        this.crashMarker = new File(context.getCacheDir(), CRASH_MARKER);
        this.lastRunInfo = new LastRunInfo(crashMarker.exists());
        crashMarker.delete();
        if (config.getEnabledErrorTypes().getUnhandledExceptions()) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            // An uncaught exception only creates the crash marker for the next run's LastRunInfo
            // and then goes to the previous handler; no event is built or sent for it, unlike
            // Bugsnag, which captures and delivers unhandled errors.
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                try {
                    crashMarker.createNewFile();
                } catch (IOException ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }

    public LastRunInfo getLastRunInfo() {
        return lastRunInfo;
    }

    public synchronized void addMetadata(String section, String key, Object value) {
        Map<String, Object> values = metadata.get(section);
        if (values == null) {
            values = new LinkedHashMap<>();
            metadata.put(section, values);
        }
        values.put(key, value);
    }

    public synchronized void addMetadata(String section, Map<String, ?> value) {
        for (Map.Entry<String, ?> entry : value.entrySet()) {
            addMetadata(section, entry.getKey(), entry.getValue());
        }
    }

    public synchronized void clearMetadata(String section, String key) {
        Map<String, Object> values = metadata.get(section);
        if (values != null) {
            values.remove(key);
        }
    }

    public void leaveBreadcrumb(String message) {
        leaveBreadcrumb(message, new LinkedHashMap<String, Object>(), BreadcrumbType.MANUAL);
    }

    public synchronized void leaveBreadcrumb(String message, Map<String, Object> metadata, BreadcrumbType type) {
        breadcrumbs.addLast(new Breadcrumb(message, type, metadata));
        while (breadcrumbs.size() > config.getMaxBreadcrumbs()) {
            breadcrumbs.removeFirst();
        }
    }

    public void notify(Throwable exception) {
        Event event;
        synchronized (this) {
            Map<String, Map<String, Object>> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Map<String, Object>> section : metadata.entrySet()) {
                copy.put(section.getKey(), new LinkedHashMap<>(section.getValue()));
            }
            event = new Event(exception, false, copy, new ArrayList<>(breadcrumbs));
        }
        for (OnErrorCallback callback : config.onErrorTasks) {
            if (!callback.onError(event)) {
                return;
            }
        }
        final String endpoint = config.getNotifyEndpoint();
        if (endpoint == null) {
            Log.d(TAG, "No notify endpoint, event not delivered: " + exception);
            return;
        }
        final String payload;
        try {
            payload = toJson(event).toString();
        } catch (JSONException e) {
            Log.w(TAG, "Event could not be serialized", e);
            return;
        }
        delivery.execute(() -> deliver(endpoint, payload));
    }

    private JSONObject toJson(Event event) throws JSONException {
        JSONArray exceptions = new JSONArray();
        for (Throwable error = event.getOriginalError(); error != null; error = error.getCause()) {
            JSONArray frames = new JSONArray();
            for (StackTraceElement element : error.getStackTrace()) {
                frames.put(new JSONObject()
                        .put("method", element.getClassName() + "." + element.getMethodName())
                        .put("file", element.getFileName())
                        .put("lineNumber", element.getLineNumber()));
            }
            exceptions.put(new JSONObject()
                    .put("errorClass", error.getClass().getName())
                    .put("message", error.getMessage())
                    .put("stacktrace", frames));
        }
        JSONArray crumbs = new JSONArray();
        for (Breadcrumb breadcrumb : event.getBreadcrumbs()) {
            crumbs.put(new JSONObject()
                    .put("name", breadcrumb.getMessage())
                    .put("type", breadcrumb.getType().name().toLowerCase())
                    .put("metaData", new JSONObject(breadcrumb.getMetadata()))
                    .put("timestamp", breadcrumb.getTimestamp()));
        }
        JSONObject metaData = new JSONObject();
        for (Map.Entry<String, Map<String, Object>> section : event.getAllMetadata().entrySet()) {
            metaData.put(section.getKey(), new JSONObject(section.getValue()));
        }
        JSONObject json = new JSONObject()
                .put("exceptions", exceptions)
                .put("breadcrumbs", crumbs)
                .put("metaData", metaData)
                .put("severity", event.isUnhandled() ? "error" : "warning")
                .put("unhandled", event.isUnhandled());
        return new JSONObject()
                .put("apiKey", config.getApiKey())
                .put("events", new JSONArray().put(json));
    }

    /**
     * A failed delivery, whether an IOException or a non-2xx reply, is only logged and the event
     * is lost, whereas Bugsnag keeps undelivered events on disk and retries them later.
     */
    private void deliver(String endpoint, String payload) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (config.getApiKey() != null) {
                connection.setRequestProperty("Bugsnag-Api-Key", config.getApiKey());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                Log.w(TAG, "Event delivery failed: HTTP " + code);
            }
        } catch (IOException e) {
            Log.w(TAG, "Event delivery failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
