// Stand-in for the IAB Open Measurement SDK (partner build): the video events of a session,
// kept in order as their names.
package com.iab.omid.library.outfit7.adsession.media;

import com.iab.omid.library.outfit7.adsession.AdSession;

import java.util.ArrayList;
import java.util.List;

public final class MediaEvents {
    public final AdSession adSession;
    /**
     * Only this stub has this list: each event method just appends its name here, whereas the real
     * SDK's media events send each event on to the session's measurement script.
     */
    public final List<String> events = new ArrayList<>();

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("Ad session is required");
        }
        return new MediaEvents(adSession);
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0 || mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException("Invalid duration or volume");
        }
        events.add("start");
    }

    public void firstQuartile() {
        events.add("firstQuartile");
    }

    public void midpoint() {
        events.add("midpoint");
    }

    public void thirdQuartile() {
        events.add("thirdQuartile");
    }

    public void complete() {
        events.add("complete");
    }

    public void pause() {
        events.add("pause");
    }

    public void resume() {
        events.add("resume");
    }

    public void skipped() {
        events.add("skipped");
    }

    public void volumeChange(float mediaPlayerVolume) {
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException("Invalid volume");
        }
        events.add("volumeChange");
    }

    public void adUserInteraction(InteractionType interactionType) {
        if (interactionType == null) {
            throw new IllegalArgumentException("Interaction type is required");
        }
        events.add("adUserInteraction");
    }
}
