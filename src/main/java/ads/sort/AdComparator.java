package ads.sort;

import java.util.Comparator;

import entries.AdEntry;

/**
 * Ordering of cached ad entries.
 */
public interface AdComparator extends Comparator<AdEntry> {
}
