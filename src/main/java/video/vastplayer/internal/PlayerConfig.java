/*
 * Immutable settings for video player setup: a preparer, a repeatable action factory and a
 * start-muted flag, with both references checked for null at construction.
 */
package video.vastplayer.internal;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer;

public class PlayerConfig {

    @NonNull
    public final VideoPlayerPreparer preparer;

    @NonNull
    public final RepeatableActionFactory repeatableActionFactory;

    /**
     * When true, PlayerPreparedConsumer sets the prepared player's volume to 0, otherwise to 1.
     */
    public final boolean muted;

    public PlayerConfig(@NonNull VideoPlayerPreparer preparer, @NonNull RepeatableActionFactory repeatableActionFactory, boolean muted) {
        this.preparer = Objects.requireNonNull(preparer);
        this.repeatableActionFactory = Objects.requireNonNull(repeatableActionFactory);
        this.muted = muted;
    }
}
