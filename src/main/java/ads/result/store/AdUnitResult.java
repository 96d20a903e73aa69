/*
 * Wraps one adapter with a mutable lifecycle state that starts at READY with a zero timestamp. It
 * takes from the adapter the state lists that decide when the result counts as showable or as
 * blocked.
 */
package ads.result.store;

import androidx.annotation.NonNull;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.List;

public class AdUnitResult {
    public final AdAdapter adapter;
    public AdUnitState state;
    public List<AdUnitState> showableStates;
    public List<AdUnitState> blockedStates;
    public long timestamp;

    public AdUnitResult(AdAdapter adapter) {
        this.adapter = adapter;
        state = AdUnitState.READY;
        // Both lists are held as the adapter returns them; a null adapter fails here with a
        // NullPointerException.
        showableStates = adapter.getAdUnits();
        blockedStates = adapter.getPlacements();

        timestamp = 0;
    }

    @NonNull
    @Override
    public String toString() {
        return adapter.getNetworkName() + " : " + state.name();
    }
}
