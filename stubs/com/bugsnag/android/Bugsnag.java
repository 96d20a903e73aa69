// Stand-in for the Bugsnag error reporting SDK (not served by Maven Central): the static facade
// over the one Client that start() creates.
package com.bugsnag.android;

import android.content.Context;

import java.util.Map;

public final class Bugsnag {
    private static final Object lock = new Object();
    private static Client client;

    private Bugsnag() {
    }

    public static Client start(Context context, Configuration config) {
        synchronized (lock) {
            if (client == null) {
                client = new Client(context, config);
            }
            return client;
        }
    }

    public static Client getClient() {
        synchronized (lock) {
            if (client == null) {
                throw new IllegalStateException("You must call Bugsnag.start before any other Bugsnag methods");
            }
            return client;
        }
    }

    public static boolean isStarted() {
        synchronized (lock) {
            return client != null;
        }
    }

    public static void addMetadata(String section, String key, Object value) {
        getClient().addMetadata(section, key, value);
    }

    public static void addMetadata(String section, Map<String, ?> value) {
        getClient().addMetadata(section, value);
    }

    public static void clearMetadata(String section, String key) {
        getClient().clearMetadata(section, key);
    }

    public static void leaveBreadcrumb(String message) {
        getClient().leaveBreadcrumb(message);
    }

    public static void leaveBreadcrumb(String message, Map<String, Object> metadata, BreadcrumbType type) {
        getClient().leaveBreadcrumb(message, metadata, type);
    }

    public static void notify(Throwable exception) {
        getClient().notify(exception);
    }

    public static LastRunInfo getLastRunInfo() {
        return getClient().getLastRunInfo();
    }
}
