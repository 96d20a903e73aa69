/*
 * Declares the tracking contract for the video gallery, with the screens, play sources and player
 * types it reports. A caller binds a lifecycle, opens and closes sessions, and reports screen
 * changes and video picks.
 */
package com.ixtenix.felis.videogallery.core.tracker

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import app.json.JsonSerializer

interface VideoGalleryTracker {

    @Keep
    enum class Screen {
        ShowCase,
        Playlist,
        Player
    }

    enum class PlaySource(value: String) {
        PlayButton("play-button"),
        AutoPlayNext("auto-play-next"),
        MoreVideos("more-videos"),
        Playlist("playlist"),
        Cinema("cinema")
    }
    enum class PlayerType {
        JwPlayer,
        WebView,
        ExternalApp
    }

    /**
     * Loading saved state can fail while parsing JSON, and that failure is declared to the caller.
     */
    @Throws(JsonSerializer.JsonException::class)
    fun bindLifecycle(owner: Lifecycle)
    fun startSession(sessionId: String?, playerType: PlayerType, videoId: String?)
    fun onScreenOpen(screenName: Screen, source: String? = null)
    fun endSession()
    fun onVideoSelected(videoId: String?, source: PlaySource?, url: String? = null)
}
