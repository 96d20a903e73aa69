/*
 * Banner display strategy that keeps its base class's storage, timeout and retry settings. It
 * orders candidate ads with a revenue comparator and reports itself as BEST_RANK.
 */
package ads.banner;

import ads.sort.AdComparator;
import ads.sort.RevenueAdComparator;
import ads.result.store.AdStorage;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

public class BestRankBanner extends BannerRetryConfig {

    public BestRankBanner(AdStorage storage, int refreshTimeoutMs, int retryCount) {
        super(storage, refreshTimeoutMs, retryCount);
    }

    @Override
    public AdComparator createAdFinder() {
        return new RevenueAdComparator<>();
    }

    @Override
    public AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }
}
