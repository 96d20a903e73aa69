/*
 * Opens the gallery URL outside the app. A tracker session starts on open and ends at the
 * activity's next onStop, the point where the activity is no longer visible.
 */
package com.ixtenix.felis.videogallery.core.impl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import app.urlcheck.isValidUrl
import links.openUrl

internal class VideoGalleryExternal(
    private val activity: FragmentActivity,
    private val tracker: VideoGalleryTracker
) : VideoGallery, DefaultLifecycleObserver {
    /**
     * Set by open and cleared on the first onStop afterwards, so each open ends its session only
     * once.
     */
    private var observing = false

    override fun open(url: String, screenName: String?, onExit: (videoFinish: String?) -> Unit) {
        // The observer is added before the URL is opened so that leaving the activity reaches
        // onStop.
        activity.lifecycle.addObserver(this)
        tracker.startSession(screenName, VideoGalleryTracker.PlayerType.ExternalApp, url)
        observing = true
        url.openUrl(activity)
    }

    override fun canHandleUrl(url: String) = url.isValidUrl()

    override fun onStop(owner: LifecycleOwner) {
        if (observing) {
            activity.lifecycle.removeObserver(this)
            observing = false
            tracker.endSession()
        }
    }
}
