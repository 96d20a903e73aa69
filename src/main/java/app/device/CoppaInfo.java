/*
 * Wraps one COPPA flag for Gson under is_coppa; because it is a primitive it can never be null, so
 * Gson always writes it.
 */
package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoppaInfo {

    @Expose
    @SerializedName("is_coppa")
    private boolean isCoppa;

    public CoppaInfo(boolean isCoppa) {
        this.isCoppa = isCoppa;
    }
}
