package analytics2

import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker
import app.context.ContextRegistrar

/**
 * Adds start, which binds the listener and tracker list; calls made before start are held in the
 * queue rather than dropped.
 */
public interface Analytics : AnalyticsService {

    /**
     * Sets the analytics listener and the external trackers and starts passing queued events to the listener.
     *
     * @param listener
     * @param externalTrackerList
     */
    public fun start(
        listener: ContextRegistrar?,
        externalTrackerList: List<ExternalAnalyticsTracker>
    )


    /**
     * Rewarded video counts at which a count event is sent to the external trackers.
     */
    public companion object Defaults {

        // Membership test only: a count of 5 sends one count event, while 6 through 9 send none.
        public val thresholds: List<Int> = listOf(5, 10, 15, 25)

    }

}
