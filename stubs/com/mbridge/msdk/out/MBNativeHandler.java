// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads native campaigns with plain text assets; a tap on a registered view counts as a click. */
public class MBNativeHandler {
    private final Map<String, Object> properties;
    /**
     * Only the first template's id is passed on. Its ad count never limits the campaigns in this
     * stub, which always gives exactly one.
     */
    private final List<NativeListener.Template> templates = new ArrayList<>();
    private NativeListener.NativeAdListener listener;
    private boolean impressionLogged;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void addTemplate(NativeListener.Template template) { templates.add(template); }
    public void setAdListener(NativeListener.NativeAdListener listener) { this.listener = listener; }

    public boolean load() {
        MBridge.post(() -> {
            if (listener == null) return;
            String error = MBridge.loadError((String) properties.get("placement_id"), (String) properties.get("unit_id"));
            if (error != null) {
                listener.onAdLoadError(error);
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            // Every load here yields the same single campaign with no icon or image URL, unlike
            // Mintegral, which returns the campaigns its server serves.
            campaigns.add(new Campaign("Ad title", "Ad description", "Install", null, null));
            listener.onAdLoaded(campaigns, templates.isEmpty() ? 0 : templates.get(0).getId());
        });
        return true;
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(campaign);
        });
        if (!impressionLogged) {
            impressionLogged = true;
            MBridge.post(() -> {
                if (listener != null) listener.onLoggingImpression(1);
            });
        }
    }

    /**
     * Both cache calls have empty bodies in this stub, while Mintegral clears its cached ads.
     */
    public void clearVideoCache() {}
    public void clearCacheByUnitid(String unitId) {}

    public void release() {
        listener = null;
    }
}
