/*
 * Tracks whether the configured video gallery can be shown, and tells the listener when that
 * changes. Construction launches a first check that always notifies. Each Done config report runs
 * the check again and notifies only if the result differs. The available field is shared by these
 * coroutines.
 */
package app.videogallery3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.config.ReportResult
import com.ixtenix.felis.core.config.Config
import gallerylistener.VideoGalleryAvailabilityListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoGalleryObserver(
    private val activity: FragmentActivity,
    private val config: Config,
    private val listener: VideoGalleryAvailabilityListener,
    private val factory: VideoGalleryFactory,
    private val scope: CoroutineScope
) : Observer<ReportResult> {

    /**
     * Last reported availability, false until the first check finishes.
     */
    private var available = false

    init {
        scope.launch {
            available = isAvailable(activity)
            listener.onAvailabilityChanged(available)
        }
    }

    private suspend fun isAvailable(activity: FragmentActivity): Boolean {
        val url = config.getVideoGallery()?.url
        // A blank or missing URL means unavailable without building a gallery.
        return if (url.isNullOrBlank()) false else factory.createGallery(activity, url) != null
    }

    override fun onChanged(value: ReportResult) {
        if (value is ReportResult.Done) {
            scope.launch {
                val availableNow = isAvailable(activity)
                if (availableNow != available) {
                    listener.onAvailabilityChanged(availableNow)
                    available = availableNow
                }
            }
        }
    }
}
