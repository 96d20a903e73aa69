/*
 * Adapter filter that only marks an adapter for test mode and blocks nothing.
 */
package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import ads.settings.AdContext;

/**
 * Marks an adapter as configured for the network's test SDK; it never blocks a load, the adapter
 * switches on its test mode when it sees this filter.
 */
public class TestSdkFilter implements AdapterFilter {

    @Override
    public AdapterFilters getFilter() {
        return AdapterFilters.TEST_SDK_FILTER;
    }

    @Override
    public boolean shouldBlock(AdContext booking) {
        // Always false, so the booking context is never looked at.
        return false;
    }

    @Override
    public String getReason() {
        // No reason is given, since this filter never blocks.
        return null;
    }
}
