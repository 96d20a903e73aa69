/*
 * Collects device settings and identifiers into one object that Gson turns into nested JSON: the
 * two DeviceIds objects become the amazon and android sub-objects, and the DeviceCapabilities
 * becomes extension. Every field is boxed or a reference, so any of them may be null.
 */
package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for available device info.
 */
public class DeviceInfo {

    /**
     * Battery saver enabled.
     */
    @Expose
    @SerializedName("battery_saver_enabled")
    private Boolean batterySaverEnabled;
    /**
     * Language
     */
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * Time zone.
     */
    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * Volume level
     */
    @Expose
    @SerializedName("volume_level")
    private Double volumeLevel;

    /**
     * Ifa
     */
    @Expose
    @SerializedName("ifa")
    private String ifa;

    /**
     * Amazon info. {@link DeviceIds}
     */
    @Expose
    @SerializedName("amazon")
    private DeviceIds amazonInfo;

    /**
     * Android info. {@link DeviceIds}
     */
    @Expose
    @SerializedName("android")
    private DeviceIds androidInfo;

    /**
     * Device capabilities. {@link DeviceCapabilities}
     */
    @Expose
    @SerializedName("extension")
    private DeviceCapabilities extensionInfo;

    /**
     * Nothing is validated or defaulted here; all eight arguments are stored as given, so with
     * Gson's default settings a null argument drops its key, for example a null volumeLevel leaves
     * volume_level out.
     */
    public DeviceInfo(Boolean batterySaverEnabled, String language, String timeZone, Double volumeLevel, String ifa,
                      DeviceIds amazonInfo, DeviceIds androidInfo, DeviceCapabilities extensionInfo) {
        this.batterySaverEnabled = batterySaverEnabled;
        this.language = language;
        this.timeZone = timeZone;
        this.volumeLevel = volumeLevel;
        this.ifa = ifa;
        this.amazonInfo = amazonInfo;
        this.androidInfo = androidInfo;
        this.extensionInfo = extensionInfo;
    }
}
