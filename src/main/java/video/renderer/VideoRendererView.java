/*
 * Shows a video ad in an ExoPlayer PlayerView with an overlay of controls, a close button and an
 * event tracker that reports playback events to the listener. The constructor builds the player,
 * which starts as soon as media is ready, and attaches the process-wide RendererCache; loadVideo
 * passes video-scheme URIs to a command handler. Pause and resume save and restore the player
 * position through resumePosition, which also decides whether the video counts as complete.
 * release stops and drops the player under a lock, and the close button skips the video while it
 * runs and closes the view once it has finished.
 */
package video.renderer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import adview.BaseAdView2;
import adview.CloseButtonPosition;

import ads.core.ButtonConfig;

import com.google.android.exoplayer2.source.MediaSource;

import ads.listener.ViewListener;

import com.google.android.exoplayer2.ui.PlayerView;
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;

import deeplink.Command;

import ads.content.CreativeMetadataContext;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import listeners.ListenerWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ui.video.overlay.OverlayCallbacks;
import ui.video.overlay.VideoControls;

import video.VideoCommandHandler;
import video.VideoPlaybackListener;
import video.events.VideoEvent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayer;

public class VideoRendererView extends BaseAdView2 implements OverlayCallbacks, VideoPlaybackListener {
    public static final int NO_FLAG = 0;
    public Command command;
    public ButtonConfig buttonConfig;

    public Logger logger = LoggerFactory.getLogger("O7InvRen");
    /**
     * Taken by release while the player is stopped and released, so two release calls cannot run
     * that part at the same time.
     */
    public java.util.concurrent.locks.Lock lock = new ReentrantLock();
    /**
     * Starts empty so get returns null until an Activity comes from the constructor or
     * setActivity.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    public PlayerView playerView;
    public MediaSource mediaSource;
    public SimpleExoPlayer player;
    public VideoControls overlayHelper;
    public EventTracker eventTracker;
    /**
     * -1 means no pause has been recorded; onResume acts only when this is above zero, and
     * isPlaybackComplete compares it with the duration.
     */
    public long resumePosition = -1L;
    public boolean finished = false;
    /**
     * Set at the start of release, before the lock is taken, so the flag is already true while
     * release waits for the lock.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);
    public boolean released;
    public RendererCache rendererCache;

    public VideoRendererView(@NonNull final Context context, final ViewListener adConfig, final ButtonConfig buttonConfig) {
        super(context, null);
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }

        this.buttonConfig = buttonConfig;
        command = new VideoCommandHandler(this);
        ListenerWrapper tracker = new ListenerWrapper(adConfig);

        // The tracker gets the activity when the context is one; otherwise it gets null until
        // setActivity supplies an activity.
        eventTracker = new EventTracker(tracker, activityRef.get());

        Context ctx = getContext();

        player = new SimpleExoPlayer.Builder(ctx).build();
        // Playback starts by itself once the player is prepared; onPause and onResume toggle this
        // flag.
        player.setPlayWhenReady(true);
        player.addListener(new PlayerEventListener(this));

        playerView = new PlayerView(getContext(), null);
        playerView.setPlayer(player);
        playerView.setUseController(false);
        playerView.setOnTouchListener(new VideoAdView(this));
        addView(playerView);

        final Activity activity = activityRef.get();
        // The first view creates the shared cache with its own activity, whose files directory
        // then holds the cache for every later view; that activity is null when the context is not
        // an Activity.
        if (RendererCache.instance == null) {
            RendererCache.instance = new RendererCache(activity);
        }
        rendererCache = RendererCache.instance;

        overlayHelper = new VideoControls(this, context);

        showCloseButton(CloseButtonPosition.TOP_RIGHT, true);
        // Once the video has played out the button closes the view; before that it skips the video.
        setCloseButtonListener(view -> {
            if (isPlaybackComplete()) {
                close();
            } else {
                // Skipping goes through onPause, which acts only while the video is playing, but
                // VIDEO_SKIPPED fires either way.
                onPause();
                eventTracker.fireEvent(VideoEvent.VIDEO_SKIPPED);
            }
        });
    }

    @Override
    public void release() {
        stopped.set(true);
        lock.lock();
        try {
            // player is null after the first release, so a second call skips stopping it; the
            // other methods check for null for the same reason.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            if (eventTracker != null) {
                eventTracker.progressTimer.cancel();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onEvent(final String event) {
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setActivity(final Context ctx) {
        if (ctx instanceof Activity) {
            final Activity activity = (Activity) ctx;
            this.activityRef = new WeakReference<>(activity);
            // The tracker holds its own weak reference, so it has to be replaced together with the
            // view's.
            eventTracker.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public View getAdView() {
        return playerView;
    }

    @Override
    public CreativeMetadataContext getCreativeMetadataContext() {
        // Both values are reported as zero once the player has been released.
        final float totalDuration = player != null ? player.getDuration() : 0.0F;
        final float volume = player != null ? player.getVolume() : 0.0F;
        return new CreativeMetadataContext(totalDuration, volume);
    }

    @Override
    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        final Map<View, FriendlyObstructionPurpose> friendlyObstructions = new HashMap<>();
        friendlyObstructions.putAll(super.getFriendlyObstructions());
        final Map<View, FriendlyObstructionPurpose> controlObstructions = new HashMap<>();
        // These entries go in after the base class's obstructions, so a view present in both maps
        // ends up with the purpose set here.
        controlObstructions.put(overlayHelper.counter, FriendlyObstructionPurpose.OTHER);
        controlObstructions.put(overlayHelper.controlsLayout, FriendlyObstructionPurpose.VIDEO_CONTROLS);
        friendlyObstructions.putAll(controlObstructions);
        return friendlyObstructions;
    }

    @Override
    public void hidePlayerView() {
        if (playerView != null) {
            playerView.setVisibility(GONE);
        }
        eventTracker.fireEvent(VideoEvent.VIDEO_VIEW_ON_TOP);
    }

    @Override
    public void loadVideo(final String urlString) {
        logger.debug("urlString: {}", urlString);
        final Uri uri = Uri.parse(urlString);
        // Only URIs whose scheme is video in any letter case are handled; anything else throws,
        // while a handler failure from a missing method or bad encoding is only logged.
        if (uri != null && isMethodUri(uri)) {
            try {
                command.handleUri(uri);
            } catch (NoSuchMethodException | UnsupportedEncodingException e) {
                logger.error("Method not found: {}", e.getMessage());
            }
        } else {
            throw new RuntimeException("Method not a valid Uri: " + uri.toString());
        }
    }

    private boolean isMethodUri(final Uri uri) {
        final String scheme = uri.getScheme();
        return "VIDEO".equalsIgnoreCase(scheme) || "video".equalsIgnoreCase(scheme);
    }

    public final void close() {
        // The close event fires before release cancels the tracker's progress timer.
        if (eventTracker != null) {
            eventTracker.fireEvent(VideoEvent.VIDEO_CLOSED);
        }
        release();
    }


    public final boolean isPlaybackComplete() {
        // This class updates resumePosition only in onPause, so completion is judged by the last
        // saved position; once the player is released this is always false.
        return player != null && resumePosition >= player.getDuration();
    }

    @Override
    public void onPause() {
        // Checking play-when-ready means a second pause while already paused does nothing and
        // fires no second event.
        if (player != null && player.getPlayWhenReady() && !isPlaybackComplete()) {
            final View surfaceView = playerView.getVideoSurfaceView();
            if (surfaceView instanceof GLSurfaceView) {
                ((GLSurfaceView) surfaceView).onPause();
            }
            // Saved so that onResume can seek back to it and isPlaybackComplete can compare it
            // with the duration.
            resumePosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
            overlayHelper.counter.timer.cancel();
            // Elapsed time is brought up to date before the timer is cancelled, so the time played
            // until this pause is counted.
            eventTracker.progressTimer.updateElapsed();
            eventTracker.progressTimer.cancel();
            eventTracker.fireEvent(VideoEvent.VIDEO_PAUSED);
        }
    }

    @Override
    public void onResume() {
        // A pause recorded at position 0 is never resumed, since resumePosition must be above
        // zero; the finished flag also blocks resuming.
        if (player != null && resumePosition > 0 && !isPlaybackComplete() && !finished) {
            final View surfaceView = playerView.getVideoSurfaceView();
            if (surfaceView instanceof GLSurfaceView) {
                ((GLSurfaceView) surfaceView).onResume();
            }
            // Seeks back to the saved position explicitly before playback restarts.
            player.seekTo(resumePosition);
            player.setPlayWhenReady(true);
            eventTracker.progressTimer.updateElapsed();
            eventTracker.progressTimer.resume();
            eventTracker.fireEvent(VideoEvent.VIDEO_RESUMED);
        }
    }
}
