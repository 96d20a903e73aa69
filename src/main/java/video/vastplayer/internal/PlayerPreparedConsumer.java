/*
 * Receives the outcome of preparing a video player as an Either and turns it into another Either
 * handed to the stored result consumer: on success a b_2 built from the player plus resize and
 * skip-button managers, on failure an exception. Each failure path first reports a PlayerState
 * error code through the VastErrorTracker, then forwards an exception, and each path calls the
 * result consumer exactly once.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoTimings;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.vastplayer.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.vastplayer.exception.UnsupportedVideoPlayerException;

public final class PlayerPreparedConsumer implements NonNullConsumer {
    public final PlayerConfig config;
    public final VastMediaFileScenario scenario;
    public final VastErrorTracker errorTracker;
    public final NonNullConsumer resultConsumer;
    public final VideoTimings videoTimings;

    public PlayerPreparedConsumer(PlayerConfig config, VastMediaFileScenario scenario, VastErrorTracker errorTracker, NonNullConsumer resultConsumer, VideoTimings videoTimings) {
        this.config = config;
        this.scenario = scenario;
        this.errorTracker = errorTracker;
        this.resultConsumer = resultConsumer;
        this.videoTimings = videoTimings;
    }

    @Override
    public final void accept(Object o) {
        PlayerConfig config = this.config;
        VastMediaFileScenario scenario = this.scenario;
        VastErrorTracker errorTracker = this.errorTracker;
        NonNullConsumer resultConsumer = this.resultConsumer;
        VideoTimings videoTimings = this.videoTimings;
        // The right side holds the preparation error and the left side the player; a null right is
        // taken as success, and requireNonNull then demands a non-null left.
        Either either = (Either)o;
        MediaFile mediaFile = scenario.mediaFile;
        Exception exception = (Exception)either.right();
        if(exception == null) {
            VideoPlayer videoPlayer = (VideoPlayer)Objects.requireNonNull(((VideoPlayer)either.left()));
            // a player whose duration is off by more than three seconds is rejected
            if(Math.abs(videoPlayer.getDuration() - scenario.duration) > 3000L) {
                errorTracker.track(new com.smaato.sdk.video.vast.tracking.macro.PlayerState.Builder().setErrorCode(202).build());
                resultConsumer.accept(Either.right(new Exception("Video player expecting different duration")));
                return;
            }
            VideoViewResizeManager videoViewResizeManager = VideoViewResizeManager.create(mediaFile);
            SkipButtonVisibilityManager skipButtonVisibilityManager = SkipButtonVisibilityManager.create(videoTimings);
            // Volume is applied before the b_2 is built and delivered, so the player reaches the
            // result consumer already muted or unmuted according to config.
            videoPlayer.setVolume((config.muted ? 0f : 1f));
            resultConsumer.accept(Either.left(new b_2(videoPlayer, videoViewResizeManager, skipButtonVisibilityManager, config.repeatableActionFactory)));
            return;
        }
        // Rethrowing lets the catch clauses sort the error by type: the two player exception types
        // get code 405, anything else code 400, and the same exception is then forwarded.
        try {
            throw exception;
        }
        catch(UnsupportedVideoPlayerException | MalformedVideoPlayerException ignored) {
            errorTracker.track(new com.smaato.sdk.video.vast.tracking.macro.PlayerState.Builder().setErrorCode(405).build());
        }
        catch(Exception ignored) {
            errorTracker.track(new com.smaato.sdk.video.vast.tracking.macro.PlayerState.Builder().setErrorCode(400).build());
        }
        resultConsumer.accept(Either.right(exception));
    }
}
