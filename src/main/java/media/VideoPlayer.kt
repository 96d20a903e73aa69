/*
 * Wraps Android's MediaPlayer behind MediaPlayerControl and registers itself as its own prepare,
 * completion, error and seek callback, so each event updates local flags before it is forwarded to
 * one PlayerListener. loadSource starts asynchronous preparation, and onPrepared sets the prepared
 * flag that start and pause check before they touch the underlying player. During playback a
 * CountDownTimer polls position and duration every 500 ms, and completion, pause, reset and errors
 * cancel it.
 */
package media

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import app.dispatch2.VideoSizeListener
import media.MediaPlayerControl.PlayerListener

class VideoPlayer : MediaPlayer(), MediaPlayerControl, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
    @JvmField
    var listener: PlayerListener? = null
    @JvmField
    var progressTimer: CountDownTimer? = null
    @JvmField
    var completed = false
    @JvmField
    var prepared: Boolean = false
    @JvmField
    var muted: Boolean = false
    @JvmField
    val capacity = 10
    @JvmField
    var videoWidth = 100
    @JvmField
    var videoHeight = 100

    init {
        setOnPreparedListener(this)
        setOnCompletionListener(this)
        setOnErrorListener(this)
        setOnSeekCompleteListener(this)
        setOnVideoSizeChangedListener(VideoSizeListener(this, 1))
    }

    override fun setMuted(mute: Boolean) {
        // Applies the same gain to both channels: 0 silences the sound, 1 is full volume.
        val volume = if (mute) 0.0f else 1.0f
        setVolume(volume, volume)
        muted = mute
    }

    override fun isMuted() : Boolean {
        return muted
    }
    override fun isLoopEnabled(): Boolean {
        return false
    }

    override fun seekTo(mSec: Int) {
        // Restarts polling before the seek, and onSeekComplete reports when the seek ends.
        startProgressUpdates()
        super.seekTo(mSec)
    }
    override fun getCurrentVideoWidth(): Int {
        return videoWidth
    }
    override fun getCurrentVideoHeight(): Int {
        return videoHeight
    }
    override fun loadSource(context: Context, videoUri: Uri) {
        try {
            // A failure in setDataSource reaches the listener as onError with 0, 0; on success the
            // flow continues in onPrepared.
            setDataSource(context, videoUri)
            prepareAsync()
        } catch (e: Exception) {
            listener?.onError(this, e, 0, 0)
        }
    }

    override fun start() {
        // Calls made before preparation are silently ignored.
        if (!prepared) {
            return
        }
        // After completion, this clears the completed flag so playback starts again from the beginning.
        if (completed) {
            completed = false
        }
        super.start()
        startProgressUpdates()
    }

    fun startProgressUpdates() {
        if (completed) {
            return
        }
        // The null check keeps only one timer at a time; stopProgressUpdates sets it to null, so
        // the next call reads a fresh duration.
        if (progressTimer == null) {
            val total = duration
            // Counts down over the duration read now and ticks every 500 ms, so ticks stop once
            // that many milliseconds have passed.
            progressTimer = object : CountDownTimer(total.toLong(), (capacity * 50).toLong()) {
                override fun onTick(millisecond: Long) {
                    if (listener != null) {
                        listener!!.onProgress(this@VideoPlayer, currentPosition, duration)
                    }
                }

                override fun onFinish() {}
            }
            progressTimer!!.start()
        }
    }

    override fun pause() {
        if (prepared) {
            super.pause()
        }
        stopProgressUpdates()
    }

    override fun reset() {
        completed = false
        // Exceptions in this block are ignored, so prepared still ends up false.
        try {
            stopProgressUpdates()
            if (prepared) {
                super.reset()
            }
        } catch (e: Exception) {
        }
        prepared = false
    }

    override fun getBufferedPercent(): Int {
        return 0
    }

    fun stopProgressUpdates() {
        progressTimer?.cancel()
        progressTimer = null
    }

    override fun onCompletion(mp: MediaPlayer) {
        completed = true
        stopProgressUpdates()
        if (listener != null) {
            listener!!.onCompletion(this, currentPosition, duration)
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        stopProgressUpdates()
        // Resetting clears prepared, so start does nothing until a source is loaded again.
        reset()
        if (listener != null) {
            listener!!.onError(this, Throwable("Error: $what payload: $extra"), 0, 0)
        }
        // Returning false makes MediaPlayer also call onCompletion, which then sets completed.
        return false
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        startProgressUpdates()
        if (listener != null) {
            listener!!.onPrepared(this)
        }
    }

    override fun onSeekComplete(mp: MediaPlayer) {
        if (listener != null) {
            listener!!.onSeekComplete(this)
        }
    }

    override fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
