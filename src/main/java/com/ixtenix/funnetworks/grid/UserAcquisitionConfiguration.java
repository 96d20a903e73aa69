/*
 * Keeps a single UserAcquisitionConfiguration for the process, backed by a JSON string under
 * SHARED_PREF_USER_ACQUISITION in the "prefs" preferences. The first getInstance call parses that
 * string with MainThreadHelper.fromJson and uses a default instance if it is missing or fails to
 * parse. onReceiveNewGrid parses fresh grid JSON, replaces the singleton under the class lock, and
 * saves the raw JSON so later process starts load the same configuration. Both methods share the
 * volatile singleton field.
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
public class UserAcquisitionConfiguration {

    public static final String USER_ACQUISITION_CONFIGURATION = "uAC";
    private static final String TAG = "UserAcquisitionConfiguration";
    private static final String SHARED_PREF_USER_ACQUISITION = "userAcquisitionConf";
    /**
     * Marked volatile because getInstance reads it outside the lock before deciding whether to
     * load.
     */
    private static volatile UserAcquisitionConfiguration singleton;

    public static UserAcquisitionConfiguration getInstance(@NonNull Context context) {
        if (singleton == null) {
            synchronized (UserAcquisitionConfiguration.class) {
                // Second check inside the lock keeps a thread that waited for it from overwriting
                // an instance another thread just loaded.
                if (singleton == null) {
                    SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    UserAcquisitionConfiguration configuration = null;
                    String currentConfiguration = preferences.getString(SHARED_PREF_USER_ACQUISITION, null);

                    if (currentConfiguration != null) {
                        try {
                            configuration = MainThreadHelper.fromJson(currentConfiguration, UserAcquisitionConfiguration.class);
                        } catch (IOException e) {
                            AppLog.warning(TAG, "Unable to parse stored configuration: \"%s\"", currentConfiguration, e);
                        }
                    }

                    if (configuration != null) {
                        singleton = configuration;
                    } else {
                        singleton = new UserAcquisitionConfiguration();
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
            UserAcquisitionConfiguration userAcquisitionConfiguration = MainThreadHelper.fromJson(grid.toString(),
                    UserAcquisitionConfiguration.class);
            // On a null result the method returns before changing the singleton or the stored
            // preference.
            if (userAcquisitionConfiguration == null) {
                AppLog.warn(TAG, "Received null config, skipping");
                return;
            }
            synchronized (UserAcquisitionConfiguration.class) {
                singleton = userAcquisitionConfiguration;
            }

            SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // Stores grid.toString(), the same text just parsed, and commits synchronously after
            // the in-memory swap.
            preferences.edit()
                    .putString(SHARED_PREF_USER_ACQUISITION, grid.toString())
                    .commit();
        } catch (IOException e) {
            AppLog.warning(TAG, "Unable to update UserAcquisitionConfiguration from Grid: \"%s\"", grid, e);
        }
    }
}
