package app.device;

import gson.Expose;
import gson.SerializedName;

public class CoppaInfo {

    /**
     * A primitive, so it always serializes, defaulting to false.
     */
    @Expose
    @SerializedName("is_coppa")
    private boolean isCoppa;

    public CoppaInfo(boolean isCoppa) {
        this.isCoppa = isCoppa;
    }
}
