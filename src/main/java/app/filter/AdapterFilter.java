package app.filter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import ads.settings.AdContext;

/**
 * Base abstract interface for decision making if we should block ad from being loaded for given booking
 */
public interface AdapterFilter {
    /**
     * This method needs to return specific filter type that represents functionality of instance that implements this interface.
     * @return filter type item that represents current filter functionality
     */
    AdapterFilters getFilter();

    /**
     * Checks whether current ad filter should block ad loading.
     * This method has access to a booking object so check can be dependent on information about specific advert.
     * @param booking ad booking context object that includes all relevant information for every ad filter to decide if it should filter booking.
     * @return true if booking should be blocked based on internal logic of ad filter representing this method.
     */
    boolean shouldBlock(AdContext booking);

    /**
     * Method returns value of blocking reason. This value is set with {@link #shouldBlock(AdContext)} call
     * practice we have to follow is to return true when setting reason string
     * @return blocking reason of the filter
     */
    String getReason();
}
