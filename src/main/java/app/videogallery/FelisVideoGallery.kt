/*
 * Serves as the static entry point to the video gallery: a lazily built component supplies config,
 * gallery factory, session, tracker and coroutine scope, and open and addAvailableListener both
 * launch their work in that scope.
 */
package app.videogallery

import androidx.fragment.app.FragmentActivity
import app.core.services.AnalyticsHub
import app.videogallery2.VideoGalleryComponent
import gallerylistener.VideoGalleryAvailabilityListener
import androidx.lifecycle.LifecycleOwner
import app.videogallery3.VideoGalleryFactory
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object FelisVideoGallery {

    /**
     * Built on the first access to any getter below, from the shared app component.
     */
    private val componentLazy = lazy {
        val appComponent = AnalyticsHub.component
        VideoGalleryComponent(appComponent)
    }

    internal val component: VideoGalleryComponent by componentLazy

    internal val config: Config get() = component.config

    internal val galleryFactory: VideoGalleryFactory get() = component.galleryNavigator

    internal val session: Session get() = component.session

    @JvmStatic
    val tracker: VideoGalleryTracker get() = component.videoGalleryTracker

    internal val scope: CoroutineScope get() = component.coroutineScope

    /**
     * Set and cleared by onEnterCoroutine and onExitCoroutine, and the scene saved here is
     * restored on exit.
     */
    internal var entered: Boolean = false

    internal var currentScene: Session.Scene? = null

    @JvmStatic
    fun open(
        activity: FragmentActivity,
        url: String? = null,
        source: String? = null,
        onFail: () -> Unit = {},
        onExit: (completed: String) -> Unit = { },
    ) {
        scope.launch {
            // A null or blank url falls back to the configured gallery url, and if that is also
            // missing, onFail runs.
            val galleryUrl = url?.takeIf { it.isNotBlank() } ?: config.getVideoGallery()?.url
            if (galleryUrl != null) {
                val gallery = galleryFactory.createGallery(activity, galleryUrl)
                if (gallery != null) {
                    // A null completed value reaches onExit as an empty string.
                    gallery.open(galleryUrl, source) { completed ->
                        onExit.invoke(completed.orEmpty())
                    }
                } else {
                    onFail.invoke()
                }
            } else {
                onFail.invoke()
            }
        }
    }


    /**
     * Tells the listener whether a gallery can be opened now and again whenever that changes with
     * the config, for as long as the owner lives.
     */
    @JvmStatic
    fun addAvailableListener(
        activity: FragmentActivity,
        owner: LifecycleOwner,
        listener: VideoGalleryAvailabilityListener
    ) {
        // Returns at once, and the observer is attached later inside the scope.
        scope.launch { activity.addAvailableListenerJob(owner, listener) }
    }
}
