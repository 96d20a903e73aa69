/*
 * Reacts to ExoPlayer playback-state changes for one NewsVideoView; every other callback has an
 * empty body. On the ended state it uses the creative page registered as the video view's
 * playerListener. On a TextureView surface it shows the page's still image in place of the video,
 * plus the overlay and call-to-action button if the item has an overlay. It then marks the video
 * view ended, stops and releases the player and clears the field. On ready with a zero complete
 * rate it only checks that a playerListener is set.
 */
package newsview;

import com.google.android.exoplayer2.video.VideoSize;

import android.view.TextureView;
import android.view.View;


import com.google.android.exoplayer2.metadata.Metadata;
import com.ixtenix.promo.news.ui.NewsVideoView;

import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Player listener of a news video: when playback ends it shows the page's
 * still image again and releases the player.
 */
public class PlaybackStateListener implements Player.Listener {

    /**
     * View whose player, flags and playerListener this listener reads; fixed at construction.
     */
    public final NewsVideoView videoView;

    public PlaybackStateListener(NewsVideoView v) {
        this.videoView = v;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {

    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {

    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Carries no override annotation, so it is a plain method of this class.
     */
    public void onSeekProcessed() {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public void onPlaybackStateChanged(int state) {
        // 3: ready, 4: ended
        if (state == 3 && videoView.getPlayerCompleteRate() == 0f) {
            // Throws NullPointerException if no playerListener is attached when playback is ready
            // at a zero complete rate; nothing else happens in this branch.
            Objects.requireNonNull(videoView.playerListener);
        } else if (state == 4) {
            NewsVideoView nvw = this.videoView;
            nvw.getPlayerCompleteRate();
            // The playerListener must be a NewsCreativeView, or this cast throws
            // ClassCastException.
            NewsCreativeView creative = (NewsCreativeView) nvw.playerListener;
            // On a TextureView surface, swap the finished video for the still image.
            if (creative.videoView.getVideoSurfaceView() instanceof TextureView) {
                // With any other surface type the video view stays as it is; only the flag and the
                // player are handled below.
                creative.imageView.setVisibility(View.VISIBLE);

                // show ctaButton and overlayImage if any
                if (creative.newsItem.promoImageHandlerOverlay != null) {
                    creative.overlayImage.setVisibility(View.VISIBLE);
                    creative.ctaButton.setVisibility(View.VISIBLE);
                }
                // INVISIBLE keeps the video view's layout space, so the page does not reflow when
                // it is hidden.
                creative.videoView.setVisibility(View.INVISIBLE);
            }
            // Set whatever the surface type, so the ended state is recorded even when the view is
            // left in place.
            nvw.ended = true;
            // Guarded because NewsPromoView.close() may already have released and nulled the
            // player.
            if (nvw.player != null) {
                nvw.player.stop();
                nvw.player.release();
                nvw.player = null;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onSurfaceSizeChanged(int i, int i1) {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onIsLoadingChanged(boolean b) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {

    }

    @Override
    public void onIsPlayingChanged(boolean b) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean b, int ii) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean b) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}

    @Override
    public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters)
    {}

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onCues(List list) {

    }

}
