/*
 * Lock-guarded store of AdUnitResult entries, one per added adapter, that observers watch for
 * InventoryEvent notifications. Adding an adapter wraps it and notifies observers. A state change
 * notifies them when nothing is ready, and once a result is displayed it expires every completed
 * one. Readers take the lock to count entries or copy the list, and getUnexpiredResults sorts that
 * copy with PriorityAdComparator so getBestResult can take its head. Every access to results in
 * this class goes through the one ReentrantLock.
 */
package ads.result.store;

import androidx.annotation.Nullable;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import app.event2.InventoryEvent;

import ads.marker.LoggerProvider;

import ads.sort.AdComparator;
import ads.sort.PriorityAdComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AdEventListener extends Observable implements AdStorage {
    /**
     * Guarded by lock. This class only appends to it, so expired results keep their place and are
     * skipped by readers.
     */
    public List<AdUnitResult> results = new ArrayList<>();
    public Lock lock = new ReentrantLock();
    /**
     * Shared across calls; getUnexpiredResults overwrites its fallbackComparator before each sort,
     * so the last caller's comparator stays set.
     */
    public PriorityAdComparator comparator = new PriorityAdComparator();

    @Override
    public void onResultStateChanged(AdUnitResult updatedAdUnitResult) {
        LoggerProvider.getLogger();
        if (updatedAdUnitResult != null && updatedAdUnitResult.adapter != null) {
            updatedAdUnitResult.adapter.getNetworkName();
        }

        // Observers hear of the change only when the update is null or no result is in a showable
        // state. countReady takes and releases the lock on its own before the expiry loop takes it
        // again.
        if (updatedAdUnitResult == null || countReady() == 0) {
            setChanged();
            notifyObservers(InventoryEvent.AD_UNIT_RESULT_STATE_CHANGED);
        }

        // A newly displayed ad expires every completed one
        if (updatedAdUnitResult == null || updatedAdUnitResult.state == AdUnitState.DISPLAYED) {
            lock.lock();
            try {
                for (AdUnitResult result : results) {
                    // With results [COMPLETED, READY, COMPLETED] and a DISPLAYED update, both
                    // COMPLETED entries become EXPIRED and onResultExpired runs twice with the
                    // update's timestamp; a null update passes 0 instead. The hook runs while the
                    // lock is held.
                    if (result.state == AdUnitState.COMPLETED) {
                        LoggerProvider.getLogger();
                        result.state = AdUnitState.EXPIRED;
                        onResultExpired(result.adapter, updatedAdUnitResult != null ? updatedAdUnitResult.timestamp : 0L);
                    }
                }
            } finally {
                lock.unlock();
            }
        }

        LoggerProvider.getLogger();
    }

    @Override
    public int countReady() {
        int readyCount = 0;
        lock.lock();
        try {
            for (AdUnitResult result : results) {
                // Each result judges readiness by its own showableStates list, which comes from
                // its adapter, so one state can count for one result and not for another.
                if (result.showableStates.contains(result.state)) {
                    readyCount++;
                }
            }
        } finally {
            lock.unlock();
        }

        return readyCount;
    }

    @Override
    public void expireMatching(long startTimestamp, String networkName) {
        lock.lock();
        try {
            for (AdUnitResult result : results) {
                // Entries that are already expired are skipped and not released again. A match
                // needs the adapter's listener start time to equal startTimestamp and, unless
                // networkName is null, a case-sensitive equal network name.
                if (result.state != AdUnitState.EXPIRED) {
                    if (result.adapter.getListener() != null && (startTimestamp == result.adapter.getListener().getStartTimestamp())
                            && (networkName == null || networkName.equals(result.adapter.getNetworkName()))) {
                        result.adapter.release();
                        result.state = AdUnitState.EXPIRED;
                        LoggerProvider.getLogger();
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public AdUnitResult createAdUnitResult(AdAdapter adapter) {
        return new AdUnitResult(adapter);
    }

    @Override
    public List<AdUnitResult> getUnexpiredResults(@Nullable AdComparator adComparator) {
        LoggerProvider.getLogger();
        List<AdUnitResult> sortedResults;
        lock.lock();
        try {
            // The copy is taken under the lock so sorting and filtering run without holding it.
            // The copy still holds the same AdUnitResult objects, so their states can change while
            // they are being filtered.
            sortedResults = new ArrayList<>(results);
        } finally {
            lock.unlock();
        }
        List<AdUnitResult> filteredResults = null;
        int n = sortedResults.size();
        // An empty store yields null rather than an empty list, and a single entry skips the sort.
        // Sorting comes before filtering, so EXPIRED entries are sorted too and then dropped.
        if (n > 0) {
            if (n > 1) {
                comparator.fallbackComparator = adComparator;
                Collections.sort(sortedResults, comparator);
            }

            filteredResults = new ArrayList<>();
            for (AdUnitResult result : sortedResults) {
                if (result != null && result.state != AdUnitState.EXPIRED) {
                    filteredResults.add(result);
                }
            }
        }

        LoggerProvider.getLogger();
        if (filteredResults != null) {
            filteredResults.toArray();
        }
        return filteredResults;
    }

    @Override
    public AdUnitResult getBestResult(@Nullable AdComparator adComparator) {
        LoggerProvider.getLogger();
        List<AdUnitResult> results = getUnexpiredResults(adComparator);
        AdUnitResult bestResult = null;
        if (results != null && !results.isEmpty()) {
            // The head of the sorted unexpired list is the best result; the result is null when
            // nothing is stored or everything has expired.
            bestResult = results.get(0);
        }
        LoggerProvider.getLogger();
        if (bestResult != null && bestResult.adapter != null) {
            bestResult.adapter.getNetworkName();
        }
        return bestResult;
    }

    @Override
    public void addAdapter(AdAdapter adapter) {
        LoggerProvider.getLogger();
        // A null adapter fails here with a NullPointerException before anything is stored.
        adapter.getNetworkName();

        AdUnitResult result = createAdUnitResult(adapter);

        LoggerProvider.getLogger();
        if (result != null && result.adapter != null) {
            result.adapter.getNetworkName();
        }

        lock.lock();
        try {
            // No duplicate check is made; adding the same adapter twice yields two results.
            results.add(result);
        } finally {
            lock.unlock();
        }

        // Observers are notified only after the lock is released.
        setChanged();
        notifyObservers(InventoryEvent.AD_UNIT_RESULT_ADDED_TO_STORAGE);
        LoggerProvider.getLogger();
        LoggerProvider.getLogger();
    }

    @Override
    public int countMatchingAdapter(AdAdapter adapter) {
        int matchingCount = 0;

        lock.lock();
        try {
            for (AdUnitResult result : results) {
                // Results whose state is in their own blockedStates are not counted. A loaded
                // adapter matches on both ad unit id and network name, and an unloaded one on ad
                // unit id alone, both case-insensitively. For example, an unloaded result with id
                // "a" from another network still counts against an adapter with id "A".
                if (!result.blockedStates.contains(result.state)) {

                    if (result.adapter.isLoaded()) {

                        if (result.adapter.getAdUnitId().equalsIgnoreCase(adapter.getAdUnitId())
                                && result.adapter.getNetworkName().equalsIgnoreCase(adapter.getNetworkName())) {
                            matchingCount++;
                        }

                    } else {
                        if (result.adapter.getAdUnitId().equalsIgnoreCase(adapter.getAdUnitId())) {
                            matchingCount++;
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        return matchingCount;
    }

    // Hook for subclasses; does nothing by default
    public void onResultExpired(AdAdapter adapter, long l) {

    }
}
