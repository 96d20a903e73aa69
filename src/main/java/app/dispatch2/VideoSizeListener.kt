package app.dispatch2

import android.media.MediaPlayer
import media.VideoPlayer

/**
 * Unified VideoSizeListener.onVideoSizeChanged(mp, width, height).
 *
 * The target is a VideoPlayer, which stores the new width and height.
 */
class VideoSizeListener(
    private val target: Any,
    private val kind: Int,
) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        // A target other than a VideoPlayer fails here with ClassCastException on a size change.
        val vp = target as VideoPlayer
        vp.videoWidth = width
        vp.videoHeight = height
    }
}
