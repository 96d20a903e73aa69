package ads.sort;

import java.util.Comparator;

import entries.AdEntry;

public class PriorityAdComparator implements AdComparator {
    public Comparator<AdEntry> fallbackComparator;

    /**
     * Higher state priority sorts first; ties go to fallbackComparator, or count as equal if none
     * is set.
     */
    @Override
    public int compare(AdEntry o1, AdEntry o2) {
        int p1 = o1.state.priority;
        int p2 = o2.state.priority;
        if (p1 > p2) {
            return -1;
        } else if (p1 < p2) {
            return 1;
        }

        return fallbackComparator != null ? fallbackComparator.compare(o1, o2) : 0;
    }
}
