/*
 * Picks the stored result ranked best by a RevenueAdComparator and names itself BEST_RANK; the
 * base constructor builds that comparator once and every getAd call reuses it.
 */
package ads.inventory;

import ads.result.store.AdStorage;
import ads.sort.AdComparator;
import ads.sort.RevenueAdComparator;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

public class BestRankDisplayStrategy extends BaseDisplayStrategy {

    public BestRankDisplayStrategy(AdStorage source) {
        super(source);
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
