/*
 * Bundles the CCPA, GDPR and COPPA wrappers so that Gson writes them as the ccpa, gdpr and coppa
 * sub-objects of one object; with default Gson settings a null wrapper is omitted.
 */
package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for ccpa, gdpr and coppa regulations.
 */
public class Regulations2 {

    @Expose
    @SerializedName("ccpa")
    private CcpaInfo ccpa;

    @Expose
    @SerializedName("gdpr")
    private GdprConsent gdpr;

    @Expose
    @SerializedName("coppa")
    private CoppaInfo coppa;

    public Regulations2(CcpaInfo ccpa, GdprConsent gdpr, CoppaInfo coppa) {
        this.ccpa = ccpa;
        this.gdpr = gdpr;
        this.coppa = coppa;
    }
}
