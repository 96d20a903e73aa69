/*
 * Base for display strategies: the comparator made once by createAdFinder picks the storage's best
 * result on each getAd call.
 */
package ads.inventory;

import ads.result.store.AdUnitResult;
import ads.result.store.AdStorage;
import ads.sort.AdComparator;

public abstract class BaseDisplayStrategy implements DisplayStrategy {

    public AdStorage source;
    public AdComparator adFinder;

    public BaseDisplayStrategy(AdStorage source) {
        this.source = source;
        // Runs before any subclass constructor body, so createAdFinder must not rely on subclass
        // fields.
        this.adFinder = createAdFinder();
    }

    public abstract AdComparator createAdFinder();

    @Override
    public AdUnitResult getAd() {
        return this.source.getBestResult(adFinder);
    }
}
