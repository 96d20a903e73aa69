/*
 * The type fixed at construction picks the check: 0 compares the booking's width with its height,
 * and any other type compares its delay with its timeout. All three methods switch on the same
 * type, so the filter identity, the check and the reason stay matched.
 */
package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import ads.settings.AdContext;
import ads.settings.AdInfoBuilder;

public class CapStorageFilter implements AdapterFilter {
    public final int type;

    public CapStorageFilter(int type) {
        this.type = type;
    }

    @Override
    public AdapterFilters getFilter() {
        switch (type) {
            case 0:
                return AdapterFilters.HAS_CAP;
            default:
                return AdapterFilters.STORAGE_FILTER;
        }
    }

    @Override
    public boolean shouldBlock(AdContext booking) {
        switch (type) {
            case 0: {
                AdInfoBuilder builder = (AdInfoBuilder) booking;

                // Zero or negative sizes never block; with both positive, a 300x250 booking blocks
                // and a 250x300 one does not.
                if (builder.width > 0 && builder.height > 0) {
                    return builder.width >= builder.height;
                }

                return false;
            }

            default: {
                AdInfoBuilder builder = (AdInfoBuilder) booking;

                // Equality blocks too, so a delay of 5 with a timeout of 5 returns true.
                return builder.delay >= builder.timeout;
            }
        }
    }

    @Override
    public String getReason() {
        switch (type) {
            case 0:
                return "load-cap-reached";
            default:
                return "already-in-storage";
        }
    }
}
