/*
 * Yields a fixed one-element iterator holding a newly built LegacyInterstitial. Any Throwable
 * thrown while building it is rethrown as ServiceConfigurationError, keeping the original message
 * and cause.
 */
package app.inventory;

import com.ixtenix.felis.inventory.fullscreen.interstitial.LegacyInterstitial;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import app.ads.fullscreen.FullScreenAdInventory;

public final class InterstitialServiceLoader {

    public static Iterator<FullScreenAdInventory> instance() {
        try {
            LegacyInterstitial legacyInterstitial = new LegacyInterstitial();
            List<FullScreenAdInventory> list = Arrays.asList(new FullScreenAdInventory[]{legacyInterstitial});
            // The list from Arrays.asList has a fixed size, so remove on this iterator throws
            // UnsupportedOperationException.
            return list.iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
