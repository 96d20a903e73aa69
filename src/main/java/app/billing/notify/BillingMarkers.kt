package app.billing.notify

import org.slf4j.Marker
import org.slf4j.MarkerFactory

/**
 * Log marker for billing messages.
 */
object BillingMarkers {
    /**
     * Attach this marker to billing log calls so they can be filtered as one group.
     */
    val BILLING_MARKER: Marker = MarkerFactory.getMarker("Billing")
}
