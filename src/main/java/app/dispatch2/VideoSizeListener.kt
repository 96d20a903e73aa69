package app.dispatch2

import android.media.MediaPlayer
import com.inmobi.media.d8_2
import media.VideoPlayer

/**
 * Unified VideoSizeListener.onVideoSizeChanged(mp, width, height).
 *
 * kind 0: com.inmobi.media.d8_2 receiver — dispatches to d8_2.c(receiver, mp, width, height).
 * any other kind: a VideoPlayer — stores the new width and height.
 */
class VideoSizeListener(
    private val target: Any,
    private val kind: Int,
) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        when (kind) {
            0 -> d8_2.c(target as d8_2, mp, width, height)
            else -> {
                // Every kind except 0 casts the target to VideoPlayer, so a mismatched target
                // fails here with ClassCastException on a size change.
                val vp = target as VideoPlayer
                vp.videoWidth = width
                vp.videoHeight = height
            }
        }
    }
}
