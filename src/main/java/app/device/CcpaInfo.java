/*
 * Holds one CCPA status string, which Gson serializes under the key status.
 */
package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for ccpa information (regulation object).
 */
public class CcpaInfo {

    @Expose
    @SerializedName("status")
    public String status;

    public CcpaInfo(String status) {
        this.status = status;
    }
}
