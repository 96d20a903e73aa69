// Stand-in for Firebase Analytics (not served by Maven Central): one instance per process with an
// app instance id generated once per install, a collection switch, and the events logged while
// collection is on written to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final SharedPreferences prefs;
    private boolean collectionEnabled = true;

    private FirebaseAnalytics(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.google.firebase.analytics", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        // This is held only in memory, so it is back on at every process start; Firebase keeps
        // this setting across app sessions.
        collectionEnabled = enabled;
    }

    public synchronized Task<String> getAppInstanceId() {
        String id = prefs.getString("appInstanceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("appInstanceId", id).apply();
        }
        return Tasks.forResult(id);
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        Log.d(TAG, "Logging event: " + name + " " + params);
    }
}
