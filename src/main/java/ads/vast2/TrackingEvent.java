/*
 * Maps each event to its VAST name and back; eventsByName resolves a Tracking tag's event
 * attribute to a constant.
 */
package ads.vast2;

import java.util.HashMap;
import java.util.Map;

/**
 * The VAST tracking events the renderer reports, by the name a Tracking tag's event attribute
 * gives them.
 */
public enum TrackingEvent {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    FULLSCREEN("fullscreen"),
    CLOSE("close");

    public static final Map<String, TrackingEvent> eventsByName = new HashMap<>();

    static {
        // Static code in an enum runs after all constants exist, so values() is complete here.
        // Lookup is exact and case-sensitive, and an unknown name gets null.
        for (TrackingEvent event : values()) {
            eventsByName.put(event.eventName, event);
        }
    }

    public final String eventName;

    TrackingEvent(String eventName) {
        this.eventName = eventName;
    }
}
