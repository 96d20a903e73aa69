/*
 * Wraps a single video gallery URL, which may be null.
 */
package app.config

data class VideoGallery2(val url: String?)
