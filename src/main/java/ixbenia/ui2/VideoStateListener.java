/*
 * Watches playback of one offer's video and keeps the holder's thumbnail and videoReady flag in
 * step with it. Only onPlaybackStateChanged has a body. When the video ends, the thumbnail is
 * shown again with the offer's creative image and the ready flag is cleared. When the player
 * reaches the ready state, the flag is set. Every other callback is empty, so errors, buffering,
 * track and size changes leave the holder as it was.
 */
package ixbenia.ui2;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.ixtenix.ixbenia.data.GWOfferData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoStateListener implements Player.Listener {

    /**
     * The holder whose thumbnail and videoReady flag this listener writes; the listener does not
     * own the player.
     */
    public final VideoOfferViewHolder holder;
    public final GWOfferData offer;

    public VideoStateListener(final VideoOfferViewHolder holder, final GWOfferData offer) {
        this.holder = holder;
        this.offer = offer;
    }

    /**
     * Idle and buffering states match neither branch and change nothing.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // At the end of playback, the thumbnail is made visible over the player so the row does
        // not stay on the last video frame.
        if (playbackState == Player.STATE_ENDED) {
            holder.thumbnail.setVisibility(View.VISIBLE);

            // Picasso loads the creative image in the background and sets it on the thumbnail when
            // it arrives.
            Picasso.get()
                    .load(offer.getCreativeUrl())
                    .into(holder.thumbnail);

            // Clearing the flag lets the next STATE_READY, for example after a replay, set it
            // again.
            holder.videoReady = false;
        } else if (playbackState == Player.STATE_READY) {
            // The flag is written only on the first ready state after construction or after an
            // end. Later ready states, such as after a seek, leave it unchanged.
            if (!holder.videoReady) {
                holder.videoReady = true;
            }
        }
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands state) {

    }

    @Override
    public void onCues(List<Cue> list) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean b) {

    }

    @Override
    public void onEvents(Player player, Player.Events events) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onIsPlayingChanged(boolean b) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {

    }

    /**
     * Playback errors are ignored: the thumbnail stays hidden and videoReady keeps its last value.
     */
    @Override
    public void onPlayerError(PlaybackException e) {

    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException e) {

    }

    /**
     * Left empty, so state changes are handled only once, in onPlaybackStateChanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean b) {

    }

    @Override
    public void onSurfaceSizeChanged(int i, int i1) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

}
