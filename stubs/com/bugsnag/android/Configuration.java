// Stand-in for the Bugsnag SDK (not served by Maven Central): settings read from the app's
// manifest meta-data (com.bugsnag.android.API_KEY, com.bugsnag.android.ENDPOINT_NOTIFY).
// Without a notify endpoint, events are kept in memory and not delivered.
package com.bugsnag.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Configuration {
    static final String META_API_KEY = "com.bugsnag.android.API_KEY";
    static final String META_ENDPOINT_NOTIFY = "com.bugsnag.android.ENDPOINT_NOTIFY";

    private String apiKey;
    /**
     * Null unless set or read from the manifest; Bugsnag itself falls back to its own hosted
     * notify endpoint.
     */
    private String notifyEndpoint;
    private int maxBreadcrumbs = 100;
    private final EnabledErrorTypes enabledErrorTypes = new EnabledErrorTypes();
    final List<OnErrorCallback> onErrorTasks = new ArrayList<>();

    public Configuration(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Configuration load(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Bugsnag is unable to read config from manifest.", e);
        }
        Configuration config = new Configuration(metaData != null ? metaData.getString(META_API_KEY) : null);
        if (metaData != null) {
            config.notifyEndpoint = metaData.getString(META_ENDPOINT_NOTIFY);
        }
        return config;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getNotifyEndpoint() {
        return notifyEndpoint;
    }

    public void setNotifyEndpoint(String notifyEndpoint) {
        this.notifyEndpoint = notifyEndpoint;
    }

    public int getMaxBreadcrumbs() {
        return maxBreadcrumbs;
    }

    public void setMaxBreadcrumbs(int maxBreadcrumbs) {
        this.maxBreadcrumbs = maxBreadcrumbs;
    }

    public EnabledErrorTypes getEnabledErrorTypes() {
        return enabledErrorTypes;
    }

    public void addOnError(OnErrorCallback onError) {
        if (!onErrorTasks.contains(onError)) {
            onErrorTasks.add(onError);
        }
    }
}
