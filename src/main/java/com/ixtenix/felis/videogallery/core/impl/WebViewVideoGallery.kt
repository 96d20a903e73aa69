/*
 * Opens a URL in the in-app WebView gallery destination. On open, it registers itself as a
 * navigation result listener, starts a tracker session and replaces the session scene with
 * VideoGallery after saving the old one. When the single matching result arrives, it reverses
 * these steps in order: it ends tracking, restores the scene, unregisters and then invokes the
 * stored exit callback.
 */
package com.ixtenix.felis.videogallery.core.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import app.navigation.Destination
import app.navigation2.navigation

internal class WebViewVideoGallery(
    private val activity: FragmentActivity,
    private val videoGalleryTracker: VideoGalleryTracker,
    private val session: Session
) : VideoGallery, Navigation.NavigationResultListener {
    /**
     * Saved on each open and restored from onResult, where requireNotNull throws if it was never
     * saved.
     */
    private var scene: Session.Scene? = null
    /**
     * Replaced on each open and cleared once the result is handled, so a later result with the
     * same code invokes nothing.
     */
    private var exitCallback: ((videoFinish: String?) -> Unit)? = null

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) =
        when (requestCode) {
            WebViewCinemaRequestCode -> {
                videoGalleryTracker.endSession()
                session.setScene(requireNotNull(scene))
                activity.navigation().removeResultListener(this)
                // The caller hears that the gallery closed, as from the other galleries.
                exitCallback?.invoke(data?.getString("videoFinish"))
                exitCallback = null
                true
            }
            else -> false
        }

    override fun open(url: String, screenName: String?, onExit: (videoFinish: String?) -> Unit) {
        exitCallback = onExit
        activity.navigation().apply {
            addResultListener(activity, this@WebViewVideoGallery)
            // The listener is added before navigate so that the result for this request code
            // reaches onResult.
            navigate(Destination.WebViewVideoGallery(url), WebViewCinemaRequestCode)
        }
        videoGalleryTracker.startSession(screenName, VideoGalleryTracker.PlayerType.WebView, url)
        scene = session.scene
        session.setScene(Session.Scene.VideoGallery)
    }

    /**
     * True only when navigation can reach a WebView gallery destination for this exact URL.
     */
    override fun canHandleUrl(url: String) = isDestinationReachable(Destination.WebViewVideoGallery(url), activity)

    private companion object {
        // Must differ from the request codes of other result listeners, since onResult matches
        // only on this value.
        private const val WebViewCinemaRequestCode = 1515
    }

}
