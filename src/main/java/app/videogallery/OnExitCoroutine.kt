package app.videogallery

import app.videogallery.FelisVideoGallery.currentScene
import app.videogallery.FelisVideoGallery.entered
import app.videogallery.FelisVideoGallery.session
import app.videogallery.FelisVideoGallery.tracker

/**
 * Reports the exit to the tracker, restores the [currentScene] saved on enter
 * and resets the entered state.
 */
internal fun onExitCoroutine() {

    // Exit without a matching enter throws.
    check(entered)

    tracker.endSession()
    // Throws if no scene was saved on enter.
    session.setScene(requireNotNull(currentScene))
    currentScene = null
    entered = false
}
