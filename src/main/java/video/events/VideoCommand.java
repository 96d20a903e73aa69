/*
 * Video commands, each tied to a string value; byValue, filled once when the class loads, maps
 * each string back to its constant.
 */
package video.events;

import java.util.HashMap;
import java.util.Map;

public enum VideoCommand {
    PRELOAD_VIDEO("preloadVideo"),
    PLAY_VIDEO("playVideo"),
    SHOW_CLOSE_BUTTON("showCloseButton"),
    ENABLE_CLICK("enableClick"),
    UNDEFINED("undefined");

    public static final Map<String, VideoCommand> byValue;

    static {
        byValue = new HashMap<>();
        for (VideoCommand event : VideoCommand.values()) {
            byValue.put(event.value, event);
        }
    }

    public final String value;

    VideoCommand(String value) {
        this.value = value;
    }
}
