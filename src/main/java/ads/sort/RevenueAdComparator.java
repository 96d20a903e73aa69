package ads.sort;

import entries.AdEntry;

public class RevenueAdComparator<T extends AdEntry> implements AdComparator {
    /**
     * Higher eCPM sorts first; equal values count as equal.
     */
    @Override
    public int compare(AdEntry o1, AdEntry o2) {
        double r1 = o1.adapter.getEcpm();
        double r2 = o2.adapter.getEcpm();
        if (r1 > r2) {
            return -1;
        } else if (r1 < r2) {
            return 1;
        }

        return 0;
    }
}
