package newsview;

import a7.q_2;

import android.view.TextureView;
import android.view.View;

import b6.o0_2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.ixtenix.promo.news.ui.NewsVideoView;

import java.util.List;
import java.util.Objects;

import z4.b1_2;
import z4.c1_2;
import z4.n_2;
import z4.p0_2;
import z4.p1_2;
import z4.q0_2;
import z4.q1_2;
import z4.z0_2;

/**
 * Player listener of a news video: when playback ends it shows the page's
 * still image again and releases the player.
 */
public class PlaybackStateListener implements c1_2.e_2 {

    public final NewsVideoView videoView;

    public PlaybackStateListener(NewsVideoView v) {
        this.videoView = v;
    }

    /**
     * Only onPlaybackStateChanged acts. Every other callback is a no-op.
     */
    @Override
    public void onEvents(c1_2 player, c1_2.d_2 events) {

    }

    @Override
    public void onTimelineChanged(p1_2 timeline, int i) {

    }

    @Override
    public void onTracksChanged(o0_2 trackGroups, v6.h_2 trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {

    }

    @Override
    public void onPlayerError(z0_2 error) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onPositionDiscontinuity(c1_2.f_2 oldPosition, c1_2.f_2 newPosition, int i) {

    }

    @Override
    public void onPlaybackParametersChanged(b1_2 playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onMediaItemTransition(p0_2 mediaItem, int reason) {}

    @Override
    public void onPlayerErrorChanged(z0_2 error) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void onAvailableCommandsChanged(c1_2.b_2 availableCommands) {}

    /**
     * Only the ended state does work. In the ready state with a completion rate of 0, a missing
     * playerListener throws NullPointerException.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        // 3: ready, 4: ended
        if (state == 3 && videoView.getPlayerCompleteRate() == 0f) {
            Objects.requireNonNull(videoView.playerListener);
        } else if (state == 4) {
            NewsVideoView nvw = this.videoView;
            nvw.getPlayerCompleteRate();
            // playerListener must be the page's NewsCreativeView, or the cast fails.
            NewsCreativeView creative = (NewsCreativeView) nvw.playerListener;
            // On a TextureView surface, swap the finished video for the still image.
            if (creative.videoView.getVideoSurfaceView() instanceof TextureView) {
                creative.imageView.setVisibility(View.VISIBLE);

                // show ctaButton and overlayImage if any
                if (creative.newsItem.overlayImage != null) {
                    // The CTA button appears only together with an overlay image.
                    creative.overlayImage.setVisibility(View.VISIBLE);
                    creative.ctaButton.setVisibility(View.VISIBLE);
                }
                // INVISIBLE keeps the video's space in the layout, so the still image doesn't
                // shift.
                creative.videoView.setVisibility(View.INVISIBLE);
            }
            // ended is set for every surface type, before the player is released.
            nvw.ended = true;
            // A player already released and nulled by close() is skipped here.
            if (nvw.player != null) {
                nvw.player.stop();
                nvw.player.release();
                nvw.player = null;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(q_2 videoSize) {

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
    public void onDeviceInfoChanged(n_2 deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}

    @Override
    public void onTrackSelectionParametersChanged(v6.j_2 parameters)
    {}

    @Override
    public void onMediaMetadataChanged(q0_2 mediaMetadata) {

    }

    @Override
    public void onCues(List list) {

    }

    @Override
    public void onTracksInfoChanged(q1_2 tracksInfo) {

    }
}
