/*
 * Blocks a booking when the ad network consent for its URL is not enabled, and takes the reason
 * from the consent entry's name.
 */
package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import app.ads.AppServices;
import app.verification.TrackingConfig;
import ads.settings.AdContext;
import ads.settings.AdInfoBuilder;

public class IbaFilter implements AdapterFilter {

    public final AppServices sdk;
    public String reason;

    public IbaFilter(AppServices sdk) {
        this.sdk = sdk;
    }

    @Override
    public AdapterFilters getFilter() {
        return AdapterFilters.IBA_FILTER;
    }

    @Override
    public boolean shouldBlock(AdContext booking) {
        TrackingConfig config = sdk.legislationService.getAdNetworkConsent(((AdInfoBuilder) booking).url);
        // The reason is set on every call, blocking or not, so getReason reflects the latest
        // shouldBlock.
        reason = config.name;

        return !config.enabled;
    }

    @Override
    public String getReason() {
        return reason;
    }
}
