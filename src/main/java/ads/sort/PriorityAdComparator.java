/*
 * Orders results by state weight, heaviest first; equal weights defer to fallbackComparator.
 */
package ads.sort;

import java.util.Comparator;

import ads.result.store.AdUnitResult;

public class PriorityAdComparator implements AdComparator {
    public Comparator<AdUnitResult> fallbackComparator;

    @Override
    public int compare(AdUnitResult o1, AdUnitResult o2) {
        int p1 = o1.state.weight;
        int p2 = o2.state.weight;
        // Weights 3 and 1 give -1, so o1 sorts first.
        if (p1 > p2) {
            return -1;
        } else if (p1 < p2) {
            return 1;
        }

        // With no fallback, equal weights compare as 0; for example, 2 and 2 return 0.
        return fallbackComparator != null ? fallbackComparator.compare(o1, o2) : 0;
    }
}
