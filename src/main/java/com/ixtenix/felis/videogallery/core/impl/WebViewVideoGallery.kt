package com.ixtenix.felis.videogallery.core.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import app.navigation.Destination
import navigator.navigation

internal class WebViewVideoGallery(
    private val activity: FragmentActivity,
    private val videoGalleryTracker: VideoGalleryTracker,
    private val session: Session
) : VideoGallery, Navigation.NavigationResultListener {
    private var scene: Session.Scene? = null

    /**
     * Only the code used in open is handled; any other request code returns false and is left
     * unhandled.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) =
        when (requestCode) {
            WebViewCinemaRequestCode -> {
                videoGalleryTracker.endSession()
                // Restores the scene saved in open; throws if open never saved one.
                session.setScene(requireNotNull(scene))
                navigation(activity).removeResultListener(this)
                true
            }
            else -> false
        }

    override fun open(url: String, screenName: String?, onExit: (videoFinish: String?) -> Unit) {
        navigation(activity).apply {
            addResultListener(activity, this@WebViewVideoGallery)
            navigateTo(Destination.VideoGalleryWebView(url), WebViewCinemaRequestCode)
        }
        videoGalleryTracker.startSession(screenName, VideoGalleryTracker.PlayerType.WebView, url)
        // The scene in place before the gallery is kept so onResult can switch back to it when the
        // web view returns.
        scene = session.getScene()
        session.setScene(Session.Scene.VideoGallery)
    }

    /**
     * Any URL is accepted whose web view destination the navigation can reach.
     */
    override fun canHandleUrl(url: String) = isDestinationReachable(Destination.VideoGalleryWebView(url), activity)

    private companion object {
        private const val WebViewCinemaRequestCode = 1515
    }

}
