/*
 * Suspends until the activity is at least CREATED, then observes the gallery config's live data
 * through a gallery observer bound to the given owner.
 */
package app.videogallery

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withCreated
import app.videogallery3.VideoGalleryObserver
import gallerylistener.VideoGalleryAvailabilityListener

/**
 * Adds a listener to notify when the video gallery is available.
 */
internal suspend fun FragmentActivity.addAvailableListenerJob(
    owner: LifecycleOwner,
    listener: VideoGalleryAvailabilityListener
) {
    lifecycle.withCreated {
        // withCreated runs this block on the main thread, which LiveData.observe requires.
        FelisVideoGallery.config.configLiveData.observe(
            owner,
            VideoGalleryObserver(
                this,
                FelisVideoGallery.config,
                listener,
                FelisVideoGallery.galleryFactory,
                FelisVideoGallery.scope
            )
        )
    }
}
