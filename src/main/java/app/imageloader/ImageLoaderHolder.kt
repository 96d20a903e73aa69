/*
 * Holds one process-wide, mutable coil ImageLoader reference, null until some caller assigns it.
 */
package app.imageloader

import coil.ImageLoader

internal object ImageLoaderHolder {

    var imageLoader: ImageLoader? = null
}
