package ads.banner;

import androidx.annotation.NonNull;

import adhandle.LoadStrategy;
import storage.AdStorage;

/**
 * Banner load strategy over an AdStorage. scheduleLoad uses its lifeline to track the current
 * entry.
 */
public class BannerLoadStrategy extends LoadStrategy {

    public BannerLoadStrategy(@NonNull AdStorage memberAccess) {
        super(memberAccess);
    }
}
