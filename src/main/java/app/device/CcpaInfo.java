package app.device;

import gson.Expose;
import gson.SerializedName;

/**
 * Wrapper for ccpa information (regulation object).
 */
public class CcpaInfo {

    /**
     * Serialized as "status"; null is allowed.
     */
    @Expose
    @SerializedName("status")
    public String status;

    public CcpaInfo(String status) {
        // Stored without validation; any string is kept.
        this.status = status;
    }
}
