/*
 * Three checks are picked by type, and the untyped value field holds something different for each.
 * For type 0 it holds an AdUnitConfig, for type 1 the last mismatch reason string, and for other
 * types an AppServices. The no-argument constructor selects type 1 with value null, and getReason
 * returns that null until shouldBlock records a mismatch.
 */
package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import app.ads.AppServices;
import app.adapter.IbaState;
import almemex.AdUnitConfig;
import ads.settings.AdContext;
import ads.settings.AdInfoBuilder;

public class DataStateFilter implements AdapterFilter {
    public final int type;
    public Object value;

    public DataStateFilter(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    public DataStateFilter() {
        this.type = 1;
    }

    @Override
    public AdapterFilters getFilter() {
        switch (type) {
            case 0:
                return AdapterFilters.HB_DATA_FILTER;

            case 1:
                return AdapterFilters.SDK_STATE_FILTER;

            default:
                return AdapterFilters.USERDATA_FILTER;
        }
    }

    @Override
    public boolean shouldBlock(AdContext booking) {
        switch (type) {
            case 0:
                // Type 0 blocks only when a config is present and has no bids; a null value lets
                // the booking through.
                return value != null && (((AdUnitConfig) value).bids == null || ((AdUnitConfig) value).bids.isEmpty());

            case 1: {
                AdInfoBuilder builder = (AdInfoBuilder) booking;

                // Only autoplay bookings with the IBA state set are checked. The state TRUE while
                // not muted, or FALSE while muted, counts as a mismatch.
                if (builder.autoPlay && builder.asset != IbaState.IBA_NOT_SET) {
                    if (builder.asset == IbaState.IBA_SET_TO_TRUE && !builder.muted) {
                        value = "iba-adapter-init-mismatch";
                        return true;
                    }
                    if (builder.asset == IbaState.IBA_SET_TO_FALSE && builder.muted) {
                        value = "iba-adapter-init-mismatch";
                        return true;
                    }
                }
                return false;
            }

            default:
                // Blocks when the legislation service has no consent decision for the booking's
                // URL.
                return !((AppServices) value).legislationService.hasConsentDecision(((AdInfoBuilder) booking).url);
        }
    }

    @Override
    public String getReason() {
        switch (type) {
            case 0:
                return "hb-data-not-loaded";

            case 1:
                return (String) value;

            default:
                return "user-data-not-valid";
        }
    }
}
