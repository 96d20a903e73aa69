/*
 * Holds one process-wide AnalyticsTrackerConfiguration, loaded lazily from a JSON string in the
 * "prefs" preferences and replaced whenever new grid JSON arrives. getInstance parses the stored
 * string through MainThreadHelper.fromJson on first use and falls back to a default instance when
 * nothing is stored or parsing fails. onReceiveNewGrid parses the incoming grid, swaps it in as
 * the singleton and persists the same JSON so the next process start loads it. Both methods share
 * the volatile singleton field and the SHARED_PREF_ANALYTICS_TRACKER preference.
 */
package com.ixtenix.funnetworks.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHelper;

@Keep
public class AnalyticsTrackerConfiguration {
    private static final String TAG = "AnalyticsTrackerConfiguration";
    private static final String SHARED_PREF_ANALYTICS_TRACKER = "analyticsTrackerConf";

    public static final String PRIVACY_CONFIGURATION = "pC";

    /**
     * volatile lets the unlocked null check in getInstance see an instance assigned by either
     * method.
     */
    private static volatile AnalyticsTrackerConfiguration singleton;

    public static AnalyticsTrackerConfiguration getInstance(@NonNull Context context) {
        // Double-checked locking: the outer check skips the lock once loaded, and the inner one
        // stops two racing threads from both building an instance.
        if (singleton == null) {
            synchronized (AnalyticsTrackerConfiguration.class) {
                if (singleton == null) {
                    SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    AnalyticsTrackerConfiguration configuration = null;
                    String currentConfiguration = preferences.getString(SHARED_PREF_ANALYTICS_TRACKER, null);

                    if (currentConfiguration != null) {
                        try {
                            configuration = MainThreadHelper.fromJson(currentConfiguration, AnalyticsTrackerConfiguration.class);
                        } catch (IOException e) {
                            AppLog.warning(TAG, "Unable to parse stored configuration: \"%s\"", currentConfiguration, e);
                        }
                    }
                    if (configuration != null) {
                        singleton = configuration;
                    } else {
                        singleton = new AnalyticsTrackerConfiguration();
                    }
                }
            }
        }

        return singleton;
    }

    @SuppressLint("ApplySharedPref")
    public static void onReceiveNewGrid(@NonNull JSONObject grid, @NonNull Context context) {

        AppLog.info(TAG, "Received new grid data: \"%s\"", grid);
        try {
            AnalyticsTrackerConfiguration analyticsTrackerConfiguration = MainThreadHelper.fromJson(grid.toString(),
                    AnalyticsTrackerConfiguration.class);
            // A null parse result leaves both the singleton and the stored JSON unchanged.
            if (analyticsTrackerConfiguration == null) {
                AppLog.warn(TAG, "Received null config, skipping");
                return;
            }

            synchronized (AnalyticsTrackerConfiguration.class) {
                singleton = analyticsTrackerConfiguration;
            }

            SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // commit writes synchronously, so the JSON is stored when this method returns; the
            // singleton was already replaced before this write.
            preferences.edit()
                    .putString(SHARED_PREF_ANALYTICS_TRACKER, grid.toString())
                    .commit();
        } catch (IOException e) {
            AppLog.warning(TAG, "Unable to update AnalyticsTrackerConfiguration from Grid: \"%s\"", grid, e);
        }
    }
}
