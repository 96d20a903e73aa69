/*
 * Hands an analytics config, which may be null, to the tracker by assigning its analyticsConfig
 * when invoked.
 */
package analytics.tracker

import app.config.AnalyticsConfig
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsTracker

class ConfigSetter(private val tracker: O7AnalyticsTracker) :
    (AnalyticsConfig?) -> Unit {
    override fun invoke(config: AnalyticsConfig?) {
        tracker.analyticsConfig = config
    }
}
