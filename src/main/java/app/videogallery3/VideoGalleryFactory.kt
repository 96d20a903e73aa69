/*
 * Picks a video gallery implementation by URL pattern and returns it only if that gallery accepts
 * the URL.
 */
package app.videogallery3

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.videogallery.core.impl.JwPlayerVideoGallery
import com.ixtenix.felis.videogallery.core.impl.VideoGallery
import com.ixtenix.felis.videogallery.core.impl.VideoGalleryExternal
import com.ixtenix.felis.videogallery.core.impl.WebViewVideoGallery
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import videourl.ExternalVideoUrls

class VideoGalleryFactory(
    private val tracker: VideoGalleryTracker,
    private val session: Session
) {
    fun createGallery(activity: FragmentActivity, url: String): VideoGallery? {
        val gallery: VideoGallery? = when {
            url.startsWith("o7internal://videogallery/jw") -> {
                JwPlayerVideoGallery(
                    activity,
                    tracker,
                    session
                )
            }
            url.contains("o7internal") -> {
                WebViewVideoGallery(activity, tracker, session)
            }
            ExternalVideoUrls.isExternalVideoUrl(url) -> {
                VideoGalleryExternal(activity, tracker)
            }
            else -> null
        }
        // A gallery that rejects the URL gives null, just as no match does, so callers see both
        // cases as unavailable.
        return if (gallery?.canHandleUrl(url) == true) gallery else null
    }
}
