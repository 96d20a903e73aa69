/*
 * Defines the playback contract that VideoPlayerWithAdPlayback drives for ads and content, with a
 * PlaybackListener that reports play, pause, resume and completion back.
 */
package com.ixtenix.inventory.renderer2.vast

interface VideoPlayer {

    interface PlaybackListener {
        fun onPlay()
        fun onComplete()
        fun onPause()
        fun onResume()
    }

    fun setListener(listener: PlaybackListener)
    fun duration(): Long
    fun play()
    fun pause()
    fun resume()
    fun stop()
    fun showCompanion()
    fun getCurrentPosition(): Long
    fun setVideoPath(url: String)
    fun getVolume(): Int

}
