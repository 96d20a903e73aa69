/*
 * Tracks a banner's display progress and moves the inherited state through displayed, ending and
 * completed, measured against the adapter's refresh interval and load timeout.
 */
package ads.reporting2;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;

import ads.result.store.AdUnitResult;
import ads.result.store.AdUnitState;

public class BannerProgressTracker extends AdUnitResult {

    /**
     * How long the banner has been on display, and the timer's time when its display started.
     */
    public long progress;
    public long startTime;

    public BannerProgressTracker(BannerAdAdapter adapter) {
        super(adapter);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndingTime() {
        return ((BannerAdAdapter)adapter).getLoadTimeoutMillis();
    }

    public long getDisplayTime() {
        return ((BannerAdAdapter)adapter).getRefreshIntervalMillis();
    }

    /**
     * With a refresh interval of 30000 and a timeout of 45000, progress 10000 gives DISPLAYED,
     * 40000 gives ENDING and 50000 gives COMPLETED; if the timeout is not above the interval,
     * ENDING is never reached.
     */
    public void updateProgress(long progress) {
        this.progress = progress;
        if (progress < getDisplayTime()) {
            state = AdUnitState.DISPLAYED;
        } else {
            state = progress < getEndingTime() ? AdUnitState.ENDING : AdUnitState.COMPLETED;
        }
    }

}
