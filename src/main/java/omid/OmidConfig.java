/*
 * Settings OmidAdPlugin reads: whether OM runs and the partner name given to the SDK.
 */
package omid;

public class OmidConfig {
    public boolean enabled;
    public String partnerName;

    public OmidConfig(boolean enabled, String partnerName, String partnerVersion) {
        this.enabled = enabled;
        this.partnerName = partnerName;
    }
}
