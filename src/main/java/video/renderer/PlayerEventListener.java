/*
 * Links player callbacks to the owning video view. A playback error fires VIDEO_ERROR through the
 * view's EventTracker and closes the view. Of the state changes, 3 (STATE_READY in ExoPlayer)
 * starts event tracking on the first ready state and restarts the on-screen countdown. State 4
 * (STATE_ENDED) fires completion, swaps the overlay controls and records the end position, so
 * later ready states do not restart tracking.
 */
package video.renderer;

import com.google.android.exoplayer2.video.VideoSize;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import ui.video.overlay.CounterView;
import ui.video.overlay.VideoControls;
import video.events.VideoEvent;

public class PlayerEventListener implements Player.Listener {

    public final VideoRendererView owner;

    /**
     * This callback and the other empty ones below do nothing. The only callbacks with a body are
     * onPlayerError and onPlayerStateChanged.
     */
    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onCues(List cues) {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
    }

    public PlayerEventListener(VideoRendererView player) {

        this.owner = player;
    }

    /**
     * The error event is posted to the UI thread before the view closes. If the activity is
     * already gone, no event goes out, but the view still closes.
     */
    @Override
    public void onPlayerError(@NonNull PlaybackException error) {

        Logger logger = this.owner.logger;
        error.getLocalizedMessage();
        Objects.requireNonNull(logger);

        EventTracker tracker = this.owner.eventTracker;
        Objects.requireNonNull(tracker.logger);
        tracker.fireEvent(VideoEvent.VIDEO_ERROR);

        VideoRendererView player = this.owner;
        player.close();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {

        Objects.requireNonNull(this.owner.logger);

        switch(state) {
            case 3: {

                VideoRendererView player = this.owner;

                // A negative resumePosition starts tracking: VIDEO_SHOWN fires, the duration is
                // stored, the index is set to -1 and VIDEO_STARTED fires. Then one direct
                // onTaskFinished call starts the quartile timer.
                if(player.resumePosition < 0L) {
                    EventTracker tracker = player.eventTracker;
                    long duration = player.player.getDuration();
                    Objects.requireNonNull(tracker.logger);
                    tracker.fireEvent(VideoEvent.VIDEO_SHOWN);
                    tracker.duration = duration;
                    tracker.quartileIndex = -1;
                    tracker.fireEvent(VideoEvent.VIDEO_STARTED);
                    tracker.onTaskFinished(tracker.progressTimer, false, null);
                }

                VideoRendererView current = this.owner;
                // seconds left to play, counted from the resume position when there is one
                int remaining = (int)((current.resumePosition < 0L ? current.player.getDuration() : current.player.getDuration() - current.resumePosition) / 1000L);
                current = this.owner;

                if(!current.finished) {
                    VideoControls controls = current.overlayHelper;
                    // 0 is View.VISIBLE.
                    controls.counter.setVisibility(0);
                    CounterView counter = controls.counter;
                    // The old countdown is cancelled before secondsLeft is reset, and the restart
                    // is posted to the counter's handler.
                    counter.timer.cancel();
                    counter.secondsLeft = remaining;
                    counter.handler.post(() -> CounterView.start(counter));
                }

                break;
            }
            case 4: {

                this.owner.eventTracker.onVideoCompleted();

                VideoControls controls = this.owner.overlayHelper;
                // The released flag makes the replay button appear only once for each controls
                // instance.
                if(!controls.released) {
                    controls.replayButton.setVisibility(0);
                    controls.released = true;
                }
                // 8 is View.GONE, so the mute button and the counter leave the layout once
                // playback has ended.
                controls.muteButton.setVisibility(8);
                controls.counter.setVisibility(8);
                VideoRendererView current = this.owner;
                // Storing the full duration makes resumePosition non-negative. A later ready state
                // then skips the tracking start, and the counter computes 0 seconds left.
                current.resumePosition = current.player.getDuration();
            }
        }
    }
}
