package video.renderer;

import android.app.Activity;

import android.net.Uri;

import app.timer.PausableTimer;
import app.timer.TaskCallback;
import player.VideoPlayer;
import video.events.VideoEvent;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventTracker implements TaskCallback {

    public VideoPlayer player;
    public PausableTimer progressTimer;
    public Logger logger;
    public int quartileIndex;
    public long duration;
    public WeakReference<Activity> activityRef;

    public EventTracker(VideoPlayer player, Activity activityRef) {
        this.logger = LoggerFactory.getLogger("O7InvRen");
        this.player = player;
        this.activityRef = new WeakReference<>(activityRef);
        this.progressTimer = new PausableTimer(this, "o7IRVPlyr");
    }

    @Override
    public void onTaskFinished(PausableTimer timer, boolean repeat, Runnable r) {
        timer.getElapsedTime();
        Objects.requireNonNull(this.logger);

        // Playback start sets the index to -1 and calls this method once by hand, which raises the
        // index to 0 and fires nothing. The next three timer calls fire the three quartiles. With
        // a duration of 20,000 ms, each restart waits 5,000 ms.
        ++this.quartileIndex;
        Objects.requireNonNull(this.logger);
        VideoEvent event = VideoEvent.UNDEFINED;
        switch(this.quartileIndex) {
            case 1: {
                event = VideoEvent.VIDEO_FIRST_QUARTILE;
                break;
            }
            case 2: {
                event = VideoEvent.VIDEO_MIDPOINT;
                break;
            }
            case 3: {
                event = VideoEvent.VIDEO_THIRD_QUARTILE;
                break;
            }
        }

        if(event != VideoEvent.UNDEFINED) {
            this.fireEvent(event);
        }

        // schedule the next quartile after a quarter of the video duration
        if(this.quartileIndex <= 3) {
            // After index 3 the timer is restarted once more. That call raises the index to 4,
            // fires nothing and stops the cycle.
            long interval = this.duration / 4;
            Objects.requireNonNull(this.logger);
            this.progressTimer.start(interval, true);
        }
    }

    /**
     * The extra strings are read as name/value pairs. A trailing name with no value is skipped,
     * because the loop needs i + 1 to be in range. UNDEFINED events are dropped inside the
     * UI-thread task.
     */
    public final void fireEvent(VideoEvent event, String... ads) {

        Objects.requireNonNull(this.logger);
        Activity activity = this.activityRef.get();

        if(activity != null) {
            // The event goes out as video://<event>?<name>=<value>... to the session's plugins.
            activity.runOnUiThread(() -> {
                if (event != VideoEvent.UNDEFINED) {
                    Uri.Builder uri = new Uri.Builder().scheme("video").authority(event.value);
                    for (int i = 0; i + 1 < ads.length; i += 2) {
                        uri.appendQueryParameter(ads[i], ads[i + 1]);
                    }
                    player.openUri(uri.build());
                }
            });
        }
        else {
            Objects.requireNonNull(this.logger);
        }
    }

    public void onVideoCompleted() {
        Objects.requireNonNull(this.logger);
        this.fireEvent(VideoEvent.VIDEO_COMPLETED);
    }
}
