package app.videogallery

import app.videogallery.FelisVideoGallery.currentScene
import app.videogallery.FelisVideoGallery.entered
import app.videogallery.FelisVideoGallery.session
import app.videogallery.FelisVideoGallery.tracker
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker

/**
 * Marks the video gallery as entered, reports it to the [tracker],
 * stores the current [session] scene and switches the session to the video gallery scene.
 */
internal fun onEnterCoroutine(source: String) {
    // Only "cinema" is accepted; any other source throws IllegalStateException.
    when (source) {
        "cinema" -> {
            // Entering twice without an exit throws.
            check(!entered)
            entered = true

            tracker.startSession("cinema", VideoGalleryTracker.PlayerType.JwPlayer,"")
            // The previous scene is saved before switching so exit can restore it.
            currentScene = session.scene
            session.setScene(Session.Scene.VideoGallery)
        }

        else -> error(
            "Unsupported video gallery enter source='" +
                "$source'"
        )
    }
}
