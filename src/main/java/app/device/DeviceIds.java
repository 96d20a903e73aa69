package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Device identifiers.
 */
public class DeviceIds {

    /**
     * Android ID.
     */
    @Expose
    @SerializedName("android_id")
    public String androidId;
    /**
     * App Set ID
     */
    @Expose
    @SerializedName("app_set_id")
    public String appSetId;
}
