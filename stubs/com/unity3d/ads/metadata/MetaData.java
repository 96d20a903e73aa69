// Stand-in for the Unity Ads SDK and its SCAR handlers (com.unity3d.ads:unity-ads, not served): only the members this app calls.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Key-value settings handed to the SDK; commit makes them the SDK's current metadata. */
public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public Object get(String key) { return values.get(key); }

    public void commit() {
        committed.putAll(values);
    }

    public static Object committedValue(String key) { return committed.get(key); }
}
