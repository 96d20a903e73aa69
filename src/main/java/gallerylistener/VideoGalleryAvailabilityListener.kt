/*
 * Single-method interface, so a Kotlin lambda can serve as the listener.
 */
package gallerylistener

/**
 * Hears whether the video gallery can be opened, and each change of that.
 */
fun interface VideoGalleryAvailabilityListener {
    fun onAvailabilityChanged(available: Boolean)
}
