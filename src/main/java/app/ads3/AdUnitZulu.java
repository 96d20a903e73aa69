/*
 * Subclasses DynamicMediationSelector with no members of its own. Its constructor forwards
 * storage, executor, banner size and tracker, in that order, to the superclass constructor, and
 * all other behaviour is inherited.
 */
package app.ads3;

import almemex.DynamicMediationSelector;
import ads.result.store.AdStorage;
import app.rtb.ImpressionTracker;
import app.runtime.TaskExecutor;

public class AdUnitZulu extends DynamicMediationSelector {
    public AdUnitZulu(final AdBundle adBundle,
                  final AdStorage adStorage,
                  final TaskExecutor taskExecutor,
                  final int slotBannerSize,
                  final ImpressionTracker impressionTracker) {
        super(adStorage, taskExecutor, slotBannerSize, impressionTracker);
    }
}
