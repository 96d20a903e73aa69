/*
 * Holds a single shared slf4j marker, VideoGalleryCore, for tagging log calls.
 */
import org.slf4j.Marker
import org.slf4j.MarkerFactory

internal object VideoGalleryMarkers {
    val videoGalleryMarker: Marker = MarkerFactory.getMarker("VideoGalleryCore")

}
