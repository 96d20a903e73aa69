/*
 * Property reference to ImageLoaderHolder.imageLoader; get() rereads the holder on each call, so
 * later reassignments show.
 */
package app.imageloader

import kotlin.jvm.internal.PropertyReference0Impl

internal class ImageLoaderProperty(owner: Any?) : PropertyReference0Impl(
        owner,
        ImageLoaderHolder::class.java, "imageLoader",
        "getImageLoader()Lcoil/ImageLoader;", 0) {

    override fun get(): Any? {
        return ImageLoaderHolder.imageLoader
    }
}
