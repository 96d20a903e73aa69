/*
 * Holds an OM ad session, whether it has started, and an enabled flag fixed at construction; the
 * TrackerConfig argument is not kept.
 */
package app.omid.tracking;

import com.iab.omid.library.vungle.adsession.AdSession;

import java.util.concurrent.TimeUnit;

public class AdSessionTracker implements AdTracker {
    /**
     * Equals 1000.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public AdSession adSession;
    public boolean sessionStarted;
    public final boolean enabled;

    public static class Settings {
    }

    public AdSessionTracker(boolean enabled, TrackerConfig trackerConfig) {
        this.enabled = enabled;
    }
}
