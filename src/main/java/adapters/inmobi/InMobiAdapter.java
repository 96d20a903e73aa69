package adapters.inmobi;

import app.ads2.AdPricingBase;

/**
 * Singleton adapter for the InMobi SDK
 */

public class InMobiAdapter extends AdPricingBase {

    //region --- Members

    public static InMobiAdapter instance = null;
    //endregion

    /**
     * @return the singleton instance of the {@link InMobiAdapter} object
     */
    public static InMobiAdapter getInstance() {
        // Lazy singleton with no synchronization, so it should be first reached from one thread.
        if (instance == null) {

            instance = new InMobiAdapter();
        }

        return instance;
    }
}
