// Stand-in for the IAB Open Measurement SDK (partner build): a measurement session, which here
// only keeps its state (started, finished, the ad view, the friendly obstructions).
package com.iab.omid.library.outfit7.adsession;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public View adView;
    public final Map<View, FriendlyObstructionPurpose> friendlyObstructions = new LinkedHashMap<>();
    public boolean started;
    public boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        return new AdSession(configuration, context);
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        finished = true;
    }

    public void registerAdView(View adView) {
        if (!finished) {
            this.adView = adView;
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (view == null || purpose == null) {
            throw new IllegalArgumentException("View and purpose are required");
        }
        if (!finished) {
            friendlyObstructions.put(view, purpose);
        }
    }

    public void removeAllFriendlyObstructions() {
        friendlyObstructions.clear();
    }
}
