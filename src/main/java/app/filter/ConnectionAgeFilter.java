/*
 * Three checks are selected by type. Type 0 blocks when the app context service reports no
 * network. Type 1 blocks when the ad network consent for the booking's URL is enabled. Any other
 * type blocks unless the legislation service's consent state is FAILED. Every check reads the
 * AppServices instance given at construction on each call, so nothing is cached between calls.
 */
package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import app.ads.AppServices;
import app.verification.ResultStatus;
import ads.settings.AdContext;
import ads.settings.AdInfoBuilder;

public class ConnectionAgeFilter implements AdapterFilter {
    public final int type;

    public AppServices sdk;

    public ConnectionAgeFilter(AppServices sdk, int type) {
        this.type = type;
        this.sdk = sdk;
    }

    @Override
    public AdapterFilters getFilter() {
        switch (type) {
            case 0:
                return AdapterFilters.CONNECTION_FILTER;

            case 1:
                return AdapterFilters.OPTOUT_FILTER;

            default:
                return AdapterFilters.UNDER_AGE_FILTER;
        }
    }

    @Override
    public boolean shouldBlock(AdContext booking) {
        switch (type) {
            case 0:
                return !sdk.appContextService.isOnline();

            case 1: {
                AdInfoBuilder aBuilder = (AdInfoBuilder) booking;

                return sdk.legislationService.getAdNetworkConsent(aBuilder.url).enabled;
            }

            default:
                // Calling equals on the FAILED constant keeps a null consent state from throwing;
                // null counts as not FAILED and therefore blocks.
                return !ResultStatus.FAILED.equals(sdk.legislationService.getConsentState());
        }
    }

    @Override
    public String getReason() {
        switch (type) {
            case 0:
                return "no-connection";
            case 1:
                return "optout-not-enabled";

            default:
                return "under-age-failed";
        }
    }
}
