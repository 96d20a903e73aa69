/*
 * Contract for a store of per-adapter results. Callers fill it with adapters, report state changes
 * to it, and query it for counts and for a comparator-sorted view of unexpired results; only that
 * view is marked as possibly null.
 */
package ads.result.store;

import androidx.annotation.Nullable;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ads.sort.AdComparator;

import java.util.List;

public interface AdStorage {
    void onResultStateChanged(AdUnitResult adUnitResult);

    int countReady();

    void expireMatching(long id, String placement);

    @Nullable
    List<AdUnitResult> getUnexpiredResults(AdComparator adComparator);

    AdUnitResult getBestResult(AdComparator adComparator);

    void addAdapter(AdAdapter adAdapter);

    int countMatchingAdapter(AdAdapter adAdapter);
}
