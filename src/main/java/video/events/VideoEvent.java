/*
 * Video playback events, each tied to a string value, running from caching and preloading through
 * start, quartiles and completion to user actions and errors.
 */
package video.events;

import java.util.HashMap;
import java.util.Map;

public enum VideoEvent {
    VIDEO_VIEW_ON_TOP("videoViewOnTopOfViewStack"),
    VIDEO_CACHING_STARTED("videoCachingStarted"),
    VIDEO_CACHING_ENDED("videoCachingEnded"),
    VIDEO_PRELOADED("videoPreloaded"),
    VIDEO_PLAY("videoPlay"),
    VIDEO_STARTED("videoStarted"),
    VIDEO_FIRST_QUARTILE("videoFirstQuartile"),
    VIDEO_MIDPOINT("videoMidpoint"),
    VIDEO_THIRD_QUARTILE("videoThirdQuartile"),
    VIDEO_COMPLETED("videoCompleted"),
    VIDEO_SKIPPED("videoSkipped"),
    VIDEO_PAUSED("videoPaused"),
    VIDEO_RESUMED("videoResumed"),
    VIDEO_CLICKED("videoClicked"),
    VIDEO_SHOWN("videoShown"),
    VIDEO_CLOSED("videoClosed"),
    VIDEO_MUTED("videoMuted"),
    VIDEO_UNMUTED("videoUnmuted"),
    VIDEO_REPLAYED("videoReplayed"),
    VIDEO_ERROR("videoError"),
    UNDEFINED("undefined");

    /**
     * Filled once in the static block from values(). A lookup with an unknown string gets null
     * from the map rather than UNDEFINED, which matches only "undefined".
     */
    public static final Map<String, VideoEvent> byValue;

    static {
        byValue = new HashMap<>();
        for (VideoEvent event : VideoEvent.values()) {
            byValue.put(event.value, event);
        }
    }

    public final String value;

    VideoEvent(String value) {
        this.value = value;
    }
}
