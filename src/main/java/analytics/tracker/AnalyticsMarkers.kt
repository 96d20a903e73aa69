/*
 * Holds one shared SLF4J marker that tags analytics log output.
 */
package analytics.tracker

import org.slf4j.Marker
import org.slf4j.MarkerFactory

object AnalyticsMarkers {
    val MARKER: Marker = MarkerFactory.getMarker("O7Analytics")
}
