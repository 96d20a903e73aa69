package app.imageloader

import app.functions.Function0
import coil.ImageLoader
import com.ixtenix.felis.navigation.Navigation.VisibilityListener

/**
 * Clears coil's caches once navigation is no longer visible.
 *
 * @param getImageLoader provides the image loader, if there is one
 */
class CacheClearingListener(private val getImageLoader: Function0<ImageLoader?>) :
    VisibilityListener {

    override fun onVisibilityChanged(visible: Boolean) {
        // Caches are cleared only when navigation becomes hidden. Becoming visible does nothing.
        if (visible) return

        val imageLoader = getImageLoader.invoke()
        // With no image loader there is nothing to clear.
        if (imageLoader != null) {
            imageLoader.diskCache.clear()
            imageLoader.memoryCache.clear()
        }
    }
}
