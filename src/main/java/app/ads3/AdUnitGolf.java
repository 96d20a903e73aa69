/*
 * Subclasses HybridMediationSelector with no members of its own. Its constructor forwards storage,
 * executor, banner size, bid mapper and tracker, in that order, to the superclass constructor, and
 * all other behaviour is inherited.
 */
package app.ads3;

import almemex.HybridMediationSelector;
import almemex.RtbBidMapper;
import ads.result.store.AdStorage;
import app.rtb.ImpressionTracker;
import app.runtime.TaskExecutor;

public class AdUnitGolf extends HybridMediationSelector {


    public AdUnitGolf(final AdBundle adBundle,
                  final AdStorage adStorage,
                  final TaskExecutor taskExecutor,
                  final int slotBannerSize,
                  final RtbBidMapper rtbBidMapper,
                  final ImpressionTracker impressionTracker) {
        super(adStorage, taskExecutor, slotBannerSize, rtbBidMapper, impressionTracker);
    }


}
