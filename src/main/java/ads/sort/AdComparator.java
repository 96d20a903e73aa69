/*
 * Marker type for any Comparator over AdUnitResult.
 */
package ads.sort;

import java.util.Comparator;

import ads.result.store.AdUnitResult;

public interface AdComparator extends Comparator<AdUnitResult> {
}
