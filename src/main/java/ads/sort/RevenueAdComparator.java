/*
 * Orders results by adapter price, highest first, with no tie-breaker.
 */
package ads.sort;

import ads.result.store.AdUnitResult;

public class RevenueAdComparator<T extends AdUnitResult> implements AdComparator {
    @Override
    public int compare(AdUnitResult o1, AdUnitResult o2) {
        // A null price counts as 0.0, so null against 0.5 returns 1 and the priced entry sorts
        // first.
        double r1 = o1.adapter.getPrice() != null ? o1.adapter.getPrice() : 0.0;
        double r2 = o2.adapter.getPrice() != null ? o2.adapter.getPrice() : 0.0;
        if (r1 > r2) {
            return -1;
        } else if (r1 < r2) {
            return 1;
        }

        return 0;
    }
}
