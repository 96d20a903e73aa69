/*
 * Ad sink over the storage that also holds, in lifeline, the banner tracker scheduleLoad last
 * picked, or null when the slot was empty.
 */
package ads.banner;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import ads.inventory.AdSinkAdapter;
import ads.reporting2.BannerProgressTracker;
import ads.result.store.AdStorage;

public class BannerLoadStrategy extends AdSinkAdapter {

    public final AtomicReference<BannerProgressTracker> lifeline = new AtomicReference<>();

    public BannerLoadStrategy(@NonNull AdStorage memberAccess) {
        super(memberAccess);
    }
}
