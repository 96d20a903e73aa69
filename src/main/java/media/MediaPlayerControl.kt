/*
 * Defines the contract for a video player: load a source, then start, pause or reset it, toggle
 * mute and attach a display surface. One PlayerListener, set through setListener, receives the
 * prepared, progress, seek, completion and error callbacks, and in VideoPlayer start has no effect
 * until onPrepared has fired.
 */
package media

import android.content.Context
import android.net.Uri
import android.view.SurfaceHolder

interface MediaPlayerControl {
    interface PlayerListener {
        fun onProgress(player: MediaPlayerControl, percent: Int, milliseconds: Int)
        fun onCompletion(player: MediaPlayerControl, percent: Int, milliseconds: Int)
        fun onError(player: MediaPlayerControl, error: Throwable, percent: Int, milliseconds: Int)
        // called when ready to play
        fun onPrepared(player: MediaPlayerControl)
        fun onSeekComplete(player: MediaPlayerControl)
    }

    fun setMuted(mute: Boolean)

    fun getCurrentVideoWidth(): Int
    fun loadSource(context: Context, videoUri: Uri)
    fun pause()
    fun reset()
    /**
     * Start playback.
     */
    fun start()
    /**
     * @return true if mediaplayer is muted else false.
     */
    fun isMuted(): Boolean

    fun setListener(listener: PlayerListener)
    /**
     * A null holder is allowed here and detaches the display surface.
     */
    fun setDisplay(surfaceHolder: SurfaceHolder?)
    fun isLoopEnabled(): Boolean
    fun getCurrentVideoHeight(): Int
    fun getBufferedPercent(): Int
}
