package app.uid

import org.slf4j.Marker
import org.slf4j.MarkerFactory

/**
 * Marker of the UID log lines.
 */
val UID_MARKER: Marker = MarkerFactory.getMarker("UID")

/**
 * Source of a device UID; null means this source has none to offer.
 */
interface UidProvider {
    suspend fun provideUid(): String?
}
