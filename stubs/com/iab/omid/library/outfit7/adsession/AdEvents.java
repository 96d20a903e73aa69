// Stand-in for the IAB Open Measurement SDK (partner build): the impression and loaded events of
// a session, counted.
package com.iab.omid.library.outfit7.adsession;

public final class AdEvents {
    public final AdSession adSession;
    public int impressions;
    public boolean loaded;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("Ad session is required");
        }
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
        if (!adSession.started) {
            throw new IllegalStateException("AdSession is not started");
        }
        impressions++;
    }

    public void loaded() {
        loaded = true;
    }
}
