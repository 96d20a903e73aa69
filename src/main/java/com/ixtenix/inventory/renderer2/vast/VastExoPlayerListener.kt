/*
 * Bridges ExoPlayer's Player.Listener events to the playback listeners held by the given
 * VastExoVideoPlayer. Only one event is acted on: when the playback state becomes STATE_ENDED,
 * each listener in player.playbackListeners gets onComplete. Every other callback is an empty
 * override, so play, pause, errors, tracks and sizing changes are not passed on by this class.
 */
package com.ixtenix.inventory.renderer2.vast

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

/**
 * Keeps no state of its own; the wrapped player is read only to reach its playbackListeners when
 * playback ends.
 */
class VastExoPlayerListener(val player: VastExoVideoPlayer) : Player.Listener {


  override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
  }

  override fun onCues(cues: List<Cue>) {
  }

  override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
  }

  override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
  }

  override fun onEvents(exoPlayer: Player, events: Player.Events) {
  }

  override fun onIsLoadingChanged(isLoading: Boolean) {
  }

  /**
   * Play and pause transitions stop here, so nothing downstream learns of them through this
   * listener.
   */
  override fun onIsPlayingChanged(isPlaying: Boolean) {
  }

  override fun onLoadingChanged(isLoading: Boolean) {
  }

  override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
  }

  override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
  }

  override fun onMetadata(metadata: Metadata) {
  }

  override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
  }

  override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
  }

  override fun onPlaybackStateChanged(playbackState: Int) {
    // STATE_IDLE, STATE_BUFFERING and STATE_READY fall through, so only reaching the end of the
    // media produces a callback.
    if (playbackState == Player.STATE_ENDED) {
      // Listeners are called in list order; with an empty list nothing happens.
      player.playbackListeners.forEach { playbackListener ->
        playbackListener.onComplete()
      }
    }
  }

  override fun onPlaybackSuppressionReasonChanged(reason: Int) {
  }

  /**
   * Errors are dropped here, so a failed stream produces no onComplete or other callback from this
   * listener.
   */
  override fun onPlayerError(error: PlaybackException) {
  }

  override fun onPlayerErrorChanged(error: PlaybackException?) {
  }

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
  }

  override fun onPositionDiscontinuity(reason: Int) {
  }

  override fun onPositionDiscontinuity(
    oldPosition: Player.PositionInfo,
    newPosition: Player.PositionInfo,
    reason: Int
  ) {
  }

  override fun onRenderedFirstFrame() {
  }

  override fun onRepeatModeChanged(repeatMode: Int) {
  }

  override fun onSeekProcessed() {
  }

  override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
  }

  override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
  }

  override fun onSurfaceSizeChanged(width: Int, height: Int) {
  }

  override fun onTimelineChanged(timeline: Timeline, reason: Int) {
  }

  override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
  }

  override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
  }

  override fun onTracksInfoChanged(tracksInfo: TracksInfo) {
  }

  override fun onVideoSizeChanged(videoSize: VideoSize) {
  }

  override fun onVolumeChanged(volume: Float) {
  }
}
