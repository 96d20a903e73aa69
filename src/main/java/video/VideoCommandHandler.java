/*
 * Turns deep-link actions into work on a video renderer: the action string is looked up as a
 * VideoCommand, and each case casts the stored target to VideoRendererView before acting on it.
 * PRELOAD_VIDEO builds a media source through the renderer's cache and fires caching and preload
 * events on the UI thread under the renderer's lock. PLAY_VIDEO attaches the overlay views and
 * prepares the player with that source. Within this handler only PRELOAD_VIDEO sets mediaSource,
 * so a preload must come before play for the player to get a built source.
 */
package video;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adview.CloseButtonType;

import deeplink.Command;
import deeplink.CommandException;

import ui.video.overlay.VideoControls;

import video.events.VideoCommand;
import video.events.VideoEvent;
import video.renderer.EventTracker;
import video.renderer.VideoRendererView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class VideoCommandHandler extends Command
{
    public VideoPlaybackListener target;

    public VideoCommandHandler(VideoPlaybackListener target)
    {
        this.target = target;
    }

    @Override
    public void handleLink(String action, Map<String, String> commandData) throws NoSuchMethodException, CommandException
    {


        // An unknown action maps to UNDEFINED and throws NoSuchMethodException; a constant with no
        // case here falls through the switch and does nothing.
        switch (VideoCommand.byValue.getOrDefault(action, VideoCommand.UNDEFINED))
        {
            case SHOW_CLOSE_BUTTON:
                // Every case casts target, so a listener that is not a VideoRendererView fails
                // with ClassCastException; the logger check that follows throws
                // NullPointerException, before any change, if the logger is unset.
                VideoRendererView videoRendererView = (VideoRendererView) target;
                Objects.requireNonNull(videoRendererView.logger);
                videoRendererView.setCloseButtonType(CloseButtonType.IMAGE);
                break;
            case ENABLE_CLICK:
                VideoRendererView videoRendererViewUpdate = (VideoRendererView) target;
                Objects.requireNonNull(videoRendererViewUpdate.logger);
                // Only sets the released flag, which lets a tap on the video count as a click.
                videoRendererViewUpdate.released = true;
                break;
            case PRELOAD_VIDEO:
                String mediaSourceUrl = commandData.get("mediaSourceUrl");
                // TextUtils.isEmpty is true for null as well as for an empty string, so both an
                // absent key and an empty value throw CommandException before any renderer state
                // changes.
                if (TextUtils.isEmpty(mediaSourceUrl))
                    throw new CommandException("Media source url parameter missing");
                VideoRendererView videoRendererInit = (VideoRendererView) target;
                Objects.requireNonNull(videoRendererInit.logger);
                Uri uri = Uri.parse(mediaSourceUrl);
                // The stopped flag is cleared before the cache check, so it stays cleared even
                // when no cache exists or the build fails.
                videoRendererInit.stopped.set(false);
                if (videoRendererInit.rendererCache != null) {
                    try {
                        // The build runs on the calling thread, and VIDEO_CACHING_STARTED is only
                        // scheduled after it has returned successfully.
                        videoRendererInit.mediaSource = videoRendererInit.rendererCache.buildMediaSource(uri, videoRendererInit.activityRef.get());
                        Activity activity = videoRendererInit.activityRef.get();
                        // If the activity is gone, the event is dropped rather than fired off the
                        // UI thread.
                        if (activity != null)
                            activity.runOnUiThread(() -> {
                                // Holding the renderer's lock keeps event firing from interleaving
                                // with other sections guarded by the same lock.
                                videoRendererInit.lock.lock();
                                try {
                                    videoRendererInit.eventTracker.fireEvent(VideoEvent.VIDEO_CACHING_STARTED);
                                } finally {
                                    videoRendererInit.lock.unlock();
                                }
                            });
                    } catch (IOException | InterruptedException e) {
                        // Catching InterruptedException clears the thread's interrupt status, so
                        // it is set again for callers further up.
                        if (e instanceof InterruptedException)
                            Thread.currentThread().interrupt();
                        e.getLocalizedMessage();
                        Objects.requireNonNull(videoRendererInit.logger);
                        // On a build failure no source is left for a later play, and the command
                        // returns without posting the follow-up UI task below.
                        videoRendererInit.mediaSource = null;
                        return;
                    }
                    // Scheduled after the STARTED task, so on the UI thread the order is
                    // CACHING_STARTED, CACHING_ENDED, PRELOADED; the last two share one lock hold.
                    Activity activity = videoRendererInit.activityRef.get();
                    if (activity != null)
                        activity.runOnUiThread(() -> {
                            videoRendererInit.lock.lock();
                            try {
                                videoRendererInit.eventTracker.fireEvent(VideoEvent.VIDEO_CACHING_ENDED);
                                videoRendererInit.eventTracker.fireEvent(VideoEvent.VIDEO_PRELOADED);
                            } finally {
                                videoRendererInit.lock.unlock();
                            }
                        });
                } else {
                    // Without a cache nothing is built and no event fires; mediaSource keeps
                    // whatever value it already had.
                    Objects.requireNonNull(videoRendererInit.logger);
                }
                break;
            case PLAY_VIDEO:
                VideoRendererView videoRendererPlay = (VideoRendererView) target;
                Objects.requireNonNull(videoRendererPlay.logger);
                VideoControls overlayHelper = videoRendererPlay.overlayHelper;
                // ViewGroup.addView throws IllegalStateException for a child that already has a
                // parent, so a second PLAY_VIDEO fails here unless these views were removed in
                // between.
                videoRendererPlay.addView(overlayHelper.controlsLayout);
                overlayHelper.counter.setVisibility(View.GONE);
                videoRendererPlay.addView(overlayHelper.counter);
                SimpleExoPlayer player = videoRendererPlay.player;
                MediaSource mediaSource = videoRendererPlay.mediaSource;
                List<MediaSource> mediaSources = Collections.singletonList(mediaSource);
                // With resetPosition true, playback starts from the default position of the single
                // source; prepare then begins loading it.
                player.setMediaSources(mediaSources, true);
                player.prepare();
                EventTracker eventTracker = videoRendererPlay.eventTracker;
                // Unlike the preload events, VIDEO_PLAY fires directly on the calling thread
                // without taking the renderer's lock.
                Objects.requireNonNull(eventTracker.logger);
                eventTracker.fireEvent(VideoEvent.VIDEO_PLAY);
                break;
            case UNDEFINED:
                throw new NoSuchMethodException("Video command not specified");
        }
    }
}
