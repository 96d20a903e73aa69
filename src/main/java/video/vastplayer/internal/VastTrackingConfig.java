/*
 * Immutable holder for tracking setup: a LinkHandler, creators for event and beacon trackers, and
 * a flag for whether tracking is enabled.
 */
package video.vastplayer.internal;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

public class VastTrackingConfig {

    @NonNull
    public final VastEventTrackerCreator eventTrackerCreator;

    @NonNull
    public final VastBeaconTrackerCreator beaconTrackerCreator;

    @NonNull
    public final LinkHandler linkHandler;

    /**
     * The only field not checked for null, being a primitive; the caller must choose its value.
     */
    public final boolean trackingEnabled;

    /**
     * Parameter order differs from field order: linkHandler comes first here.
     */
    public VastTrackingConfig(
            @NonNull LinkHandler linkHandler,
            @NonNull VastEventTrackerCreator eventTrackerCreator,
            @NonNull VastBeaconTrackerCreator beaconTrackerCreator,
            boolean trackingEnabled
    ) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.eventTrackerCreator = Objects.requireNonNull(eventTrackerCreator);
        this.beaconTrackerCreator = Objects.requireNonNull(beaconTrackerCreator);
        this.trackingEnabled = trackingEnabled;
    }
}
