/*
 * Opens video gallery URLs through app navigation and picks one of two routes. Cinema URLs go
 * straight to a JwCinema destination. All other URLs build a list of destinations (showcase, then
 * either playlist and player or a deep link), start a tracker session and switch the session scene
 * to VideoGallery after saving the old scene. Before navigating, the class registers itself as a
 * result listener. onResult then uses the request code to undo the steps of the matching route and
 * clears the stored exit callback.
 */
package com.ixtenix.felis.videogallery.core.impl

import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import app.navigation.Destination
import app.navigation2.navigation

internal class JwPlayerVideoGallery(
    private val activity: FragmentActivity,
    private val tracker: VideoGalleryTracker,
    private val session: Session
) : VideoGallery, Navigation.NavigationResultListener {
    /**
     * Set by each open call and cleared in onResult. Only the cinema exit result invokes it.
     */
    private var exitCallback: ((videoFinish: String?) -> Unit)? = null
    /**
     * Saved only by the non-cinema route of open and restored when the CinemaRequestCode result
     * arrives.
     */
    private var scene: Session.Scene? = null

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        return when (requestCode) {
            CinemaRequestCode -> {
                tracker.endSession()
                // requireNotNull throws if this result arrives without a scene saved by open.
                session.setScene(requireNotNull(scene))
                activity.navigation().removeResultListener(this)
                exitCallback = null
                true
            }

            CinemaExitRequestCode -> {
                // The argument is null when the result has no bundle or the bundle has no
                // "videoFinish" key.
                exitCallback?.invoke(data?.getString("videoFinish"))

                activity.navigation().removeResultListener(this)
                exitCallback = null
                true
            }

            else -> false
        }
    }

    override fun open(url: String, screenName: String?, onExit: (videoFinish: String?) -> Unit) {

        exitCallback = onExit

        // A prefix match, so any path under the cinema URL takes this route.
        if (url.startsWith(cinemaUrl)) {

            val videoId = url.toUri().pathSegments[2] ?: error("Trying to open cinema with incomplete url - missing media ID")
            activity.navigation().apply {
                addResultListener(activity, this@JwPlayerVideoGallery)
                navigate(listOf(Destination.JwCinema(videoId)), CinemaExitRequestCode)
            }

        } else {

            // Destinations are passed to navigate in this order. Showcase comes first unless the
            // URL already ends in showcase.
            val destinations = mutableListOf<Destination>().apply {
                val uri = url.toUri()
                val segments: List<String> = uri.pathSegments

                if (uri.lastPathSegment != "showcase") {
                    add(Destination.JwVideoGalleryShowcase)
                }

                // Example: ".../jw/player/p1/v1" has the segments jw, player, p1, v1, which gives
                // playlist p1 and then player v1.
                if (isPlayerPath(segments)) {
                    val playlistId: String = segments[2]
                    add(Destination.JwVideoGalleryPlaylist(playlistId))

                    val videoId: String = segments[3]
                    add(Destination.JwVideoGalleryPlayer(videoId))
                } else {
                    add(Destination.DeepLink(url))
                }
            }

            activity.navigation().apply {
                addResultListener(activity, this@JwPlayerVideoGallery)
                navigate(destinations, CinemaRequestCode)
            }

            // Tracking and the scene switch happen only on this route, after navigate has been
            // called.
            tracker.startSession(screenName, VideoGalleryTracker.PlayerType.JwPlayer, url)
            scene = session.scene
            session.setScene(Session.Scene.VideoGallery)

        }
    }

    /**
     * Showcase must be reachable, and the URL must also be reachable as a deep link, be a player
     * path, or be a cinema URL.
     */
    override fun canHandleUrl(url: String) =
        (isDestinationReachable(Destination.JwVideoGalleryShowcase, activity)
                && (isDestinationReachable(Destination.DeepLink(url), activity)
                || isPlayerPath(url.toUri().pathSegments) || url.startsWith(cinemaUrl)))

    // Player paths have four segments with "player" second, followed by playlist and video ids
    fun isPlayerPath(pathSegments: List<String>) = pathSegments.size == 4 && pathSegments[1] == "player"

    /**
     * onResult dispatches on these codes alone and returns false for any other code, so they must
     * stay distinct.
     */
    companion object {
        private const val CinemaRequestCode = 1516
        private const val CinemaExitRequestCode = 1517
        private const val cinemaUrl = "o7internal://videogallery/jw/cinema"
    }
}
