// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.MBridge;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Empty app id or key fails; any other initializes. */
    public void init(final Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        MBridge.post(() -> {
            String appId = configuration.get("appId");
            String appKey = configuration.get("appKey");
            if (appId == null || appId.trim().isEmpty() || appKey == null || appKey.trim().isEmpty()) {
                if (listener != null) listener.onInitFail("Invalid app id or app key");
                return;
            }
            MBridge.initialized = true;
            if (listener != null) listener.onInitSuccess();
        });
    }

    public void initAsync(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        init(configuration, context, listener);
    }
}
