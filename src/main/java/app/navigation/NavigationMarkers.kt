/*
 * Provides one shared SLF4J marker, named Navigation, for tagging navigation log entries.
 */
package app.navigation

import org.slf4j.Marker
import org.slf4j.MarkerFactory

object NavigationMarkers {
    val navigationMarker: Marker = MarkerFactory.getMarker("Navigation")
}
