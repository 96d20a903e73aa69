/*
 * Lazily builds one ApsAdLoader from the inherited loader h and this request's slot and format,
 * then reuses it; while h is null it returns null.
 */
package ads;

import com.amazon.device.ads.a0_2;
import com.amazon.device.ads.z_2;

import adformat.AdFormat;

public class ApsAdRequest extends a0_2 {

    public ApsAdLoader adLoader;
    public AdFormat adFormat;
    public String slotUUID;

    public ApsAdLoader getOrCreateAdLoader() {
        if (this.adLoader == null && this.h != null) {
            this.adLoader = new ApsAdLoader(this.h, this.slotUUID, this.adFormat);
        }

        return this.adLoader;
    }

    public z_2 getAdLoader() {
        return getOrCreateAdLoader();
    }
}
