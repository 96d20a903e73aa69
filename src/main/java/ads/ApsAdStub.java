/*
 * Subclass of e0_2 built with null, null and 0, whose n does nothing.
 */
package ads;

import com.amazon.device.ads.e0_2;

public class ApsAdStub extends e0_2 {

    protected ApsAdStub() {
        super(null, null, 0);
    }

    @Override
    public void n() {
    }

    private ApsAdRequest getApsAd() {
        return null;
    }

}
