/*
 * Declares, as read-only properties, the five objects the video gallery takes from its host:
 * config, session, gallery factory, tracker and coroutine scope.
 */
package app.videogallery2

import app.videogallery3.VideoGalleryFactory
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import kotlinx.coroutines.CoroutineScope

interface VideoGalleryDependencies {
    val config: Config
    val session: Session
    val galleryNavigator: VideoGalleryFactory
    val videoGalleryTracker: VideoGalleryTracker
    val coroutineScope: CoroutineScope
}
