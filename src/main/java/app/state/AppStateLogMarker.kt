/*
 * Provides the shared SLF4J marker that tags app state metadata log lines.
 */
package app.state

import org.slf4j.Marker
import org.slf4j.MarkerFactory

object AppStateLogMarker {
    private const val APP_STATE_LOG_MARKER = "AppStateMetadata"

    internal val logMarker: Marker = MarkerFactory.getMarker(APP_STATE_LOG_MARKER)
}
