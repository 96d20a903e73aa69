/*
 * The consent state is read from the legislation service on every call rather than cached, so a
 * status change takes effect on the next shouldBlock. The type given at construction also selects
 * the filter identity and the reason string.
 */
package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import app.ads.AppServices;
import app.verification.ResultStatus;
import ads.settings.AdContext;

/**
 * Filters by the age verification status: type 0 blocks when it did not pass, other types block when it passed
 */
public class OverAgeFilter implements AdapterFilter {

    public final int type;

    public final AppServices sdk;


    public OverAgeFilter(AppServices sdk, int type) {
        this.sdk = sdk;
        this.type = type;
    }

    @Override
    public AdapterFilters getFilter() {

        // Every nonzero type maps to the same filter, and likewise to the same reason.
        switch (type) {

            case 0:
                return AdapterFilters.OVER_AGE_FILTER;

            default:
                return AdapterFilters.UNKNOWN_OR_UNDER_AGE_FILTER;
        }


    }

    @Override
    public boolean shouldBlock(AdContext booking) {
        ResultStatus status = sdk.legislationService.getConsentState();
        // Calling equals on the PASSED constant treats a null status as not passed, so type 0
        // blocks and other types allow.
        boolean isPassed = ResultStatus.PASSED.equals(status);

        switch (type) {
            case 0:
                return !isPassed;

            default:
                return isPassed;
        }

    }

    @Override
    public String getReason() {

        switch (type) {
            case 0:
                return "over-age-failed";

            default:
                return "unknown-or-under-age-failed";
        }

    }

}
