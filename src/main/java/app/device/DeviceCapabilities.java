/*
 * Groups three optional device flags for Gson serialization, each under its own snake_case key.
 */
package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper to handle device capabilities data.
 */
public class DeviceCapabilities {

    /**
     * Side load enabled
     */
    @Expose
    @SerializedName("is_sideload_enabled")
    private Boolean isSideloadEnabled;
    /**
     * SD card available.
     */
    @Expose
    @SerializedName("sd_card_available")
    private Boolean sdCardAvailable;
    /**
     * Sound enabled.
     */
    @Expose
    @SerializedName("sound_enabled")
    private Boolean soundEnabled;

    /**
     * Boxed Booleans let a caller pass null for an unknown capability; with Gson's default
     * settings, that key is then left out of the JSON rather than written as false.
     */
    public DeviceCapabilities(Boolean isSideloadEnabled, Boolean sdCardAvailable, Boolean soundEnabled) {
        this.isSideloadEnabled = isSideloadEnabled;
        this.sdCardAvailable = sdCardAvailable;
        this.soundEnabled = soundEnabled;
    }
}
