/*
 * Maps a one-based view type code to a new adapter instance on every call, reading the format
 * defaults only in the timed-refresh case.
 */
package app.ads3;

import adapter.AdAdapter;
import adapter.AppStateTracker;
import adapter.NativeBannerAdapter;
import adapter.ProductivityAdapter;
import adapter.TimedRefreshAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdFormatDefaults;

public class AdapterFactory2 {

    public AdAdapter createAdapter(final int adViewType,
                                          final AdFormatDefaults formatConfig) {
        // types are one-based; 0 stands for a missing type
        if (adViewType == 0) {
            // Throwing null raises a NullPointerException, so type 0 fails before the switch is
            // reached.
            throw null;
        }
        AdAdapter adapter;
        // Subtracting one makes the switch zero-based: type 3 becomes 2 and gets a
        // TimedRefreshAdapter. Type 5, any larger value and any negative value all end in
        // UnsupportedOperationException.
        switch (adViewType - 1) {
            case 0:
                adapter = new AppStateTracker();
                break;
            case 1:
                adapter = new ProductivityAdapter();
                break;
            case 2:
                // This is the only case that reads formatConfig, so a null config fails here
                // alone, with a NullPointerException.
                adapter = new TimedRefreshAdapter(formatConfig.refreshSeconds);
                break;
            case 3:
                adapter = new NativeBannerAdapter();
                break;
            case 4:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
        return adapter;
    }
}
