package ads.reporting2;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;

import progress.ProgressState;
import progress.ProgressTracker;

public class BannerProgressTracker extends ProgressTracker {

    public BannerProgressTracker(BannerAdAdapter adapter) {
        super(adapter);
    }

    public long getEndingTime() {
        return ((BannerAdAdapter)adapter).getEndingTime();
    }

    public long getDisplayTime() {
        return ((BannerAdAdapter)adapter).getDisplayTime();
    }

    public void updateProgress(long progress) {
        this.progress = progress;
        // Maps elapsed progress onto three states. For example, with displayTime 1000 and
        // endingTime 3000, a progress of 500 is DISPLAYED, 2000 is ENDING, and 3000 is COMPLETED.
        if (progress < getDisplayTime()) {
            state = ProgressState.DISPLAYED;
        } else {
            // If endingTime is not above displayTime, any progress past displayTime goes straight
            // to COMPLETED.
            state = progress < getEndingTime() ? ProgressState.ENDING : ProgressState.COMPLETED;
        }
    }

}
