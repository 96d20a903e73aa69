/*
 * Load callback that, for a valid placement of type 1, swaps in the requested ad size when it
 * differs from the stored one and passes the updated placement to b.f.x.
 */
package com.vungle.warren;

import model.AdPlacement;
import repository.Repository;

public class c_2 implements Repository.LoadCallback {
    public final b_2 b;
    public final AdConfig.AdSize a;

    public c_2(b_2 adManager, AdConfig.AdSize adSize) {
        this.b = adManager;
        this.a = adSize;
    }

    @Override
    public void a(Object value) {
        AdPlacement placement = (AdPlacement) value;
        // Null, invalid and other-type placements are left untouched, and so are those whose size
        // already matches.
        if (placement != null && placement.isValid() && placement.type == 1) {
            AdConfig.AdSize prevAdSize = placement.getAdSize();
            if (prevAdSize != a) {
                // change size to the new one
                placement.adSize = a;
                b.f.x(placement, null, false);
            }
        }
    }
}
