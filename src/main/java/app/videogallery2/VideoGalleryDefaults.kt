/*
 * Exposes the video gallery's initial index, which is always zero.
 */
package app.videogallery2

interface VideoGalleryDefaults {

    companion object {
        val initialIndex = beginInitialIndex()
    }
}

private fun beginInitialIndex(): Int {
    return 0
}
