/*
 * Works out at construction whether data collection is enabled by default. A stored preference is
 * checked first, then the manifest meta-data flag, with true as the fallback. On API 24 and above
 * the preferences come from the context returned by
 * ContextHelper.createDeviceProtectedStorageContext. The outcome is held in dataCollectionEnabled.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import compat.ContextHelper;
import events.EventPublisher;

public class DataCollectionPreferences {

    public final Context context;
    public final SharedPreferences preferences;
    public final EventPublisher dependency;

    public boolean dataCollectionEnabled;

    public DataCollectionPreferences(Context context, String appId, EventPublisher dependency) {
        if (Build.VERSION.SDK_INT >= 24) {
            context = ContextHelper.createDeviceProtectedStorageContext(context);
        }
        this.context = context;
        // One preferences file per app id, opened with mode 0, which is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + appId, 0);
        this.dependency = dependency;

        boolean manifestPrefEnabled = true;
        // contains is checked first because getBoolean alone cannot tell a stored true from its
        // default; a stored value then overrides the manifest.
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            manifestPrefEnabled = this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
                    if (applicationInfo != null) {
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            // Only an explicit manifest key changes the default; without it the
                            // value stays true.
                            manifestPrefEnabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        dataCollectionEnabled = manifestPrefEnabled;
    }
}
