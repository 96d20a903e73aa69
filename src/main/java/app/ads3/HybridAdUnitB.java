/*
 * Subclasses HybridMediationSelector and fixes its mediation type. The constructor forwards
 * storage, executor, banner size, bid mapper and tracker to the superclass constructor in that
 * order.
 */
package app.ads3;

import almemex.HybridMediationSelector;
import almemex.RtbBidMapper;
import ads.result.store.AdStorage;
import mediation.MediationType;
import app.rtb.ImpressionTracker;
import app.runtime.TaskExecutor;

public class HybridAdUnitB extends HybridMediationSelector {


    public HybridAdUnitB(final AdBundle adBundle,
                  final AdStorage adStorage,
                  final TaskExecutor taskExecutor,
                  final int slotBannerSize,
                  final RtbBidMapper rtbBidMapper,
                  final ImpressionTracker impressionTracker) {
        super(adStorage, taskExecutor, slotBannerSize, rtbBidMapper, impressionTracker);
    }

    /**
     * Always reports HYBRID_MEDIATION_01, the same constant HybridAdUnitA returns, whatever the
     * constructor was given.
     */
    @Override
    public MediationType getMediationType() {
        return MediationType.HYBRID_MEDIATION_01;
    }
}
