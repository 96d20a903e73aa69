/*
 * Travels with one adapter load. The constructor fixes the request side and stamps
 * loadStartedTime, while the other times start at 0 until they are assigned. getTargeting and
 * getBid read the bids, and getStartTimestamp links the load back to its selection.
 */
package almemex;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.container.AdConfig2;
import app.rtb.BidInfo;

/**
 * What one adapter load works on: the ad unit, its place in the selection, the bids handed in by
 * header-bidding loaders and the times of the load, show and close, read back by the event
 * reporter.
 */
public class AdUnitConfig {
    public final long requestTime;
    public final AdConfig2 selectionContext;
    public final int slotIndex;
    public final AdUnits adUnits;
    public final boolean useBidding;
    public final List<BidInfo> bids;
    public final boolean cacheable;
    /**
     * Unlike the request fields, the bid revenue, placement, request id, trigger type and extras
     * can change after construction.
     */
    public Double bidRevenue;
    public String placement;
    public Long requestId;
    public String triggerType;
    public Map<String, Object> extras;
    /**
     * How long a bid request of this load may take, 0 when the load sets no limit.
     */
    public long timeoutMillis;

    /**
     * Taken from the clock at construction, while requestTime comes from the caller.
     */
    public long loadStartedTime;
    /**
     * These start at 0 and change only when assigned from outside.
     */
    public long loadedTime;
    public long shownTime;
    public long hideTime;
    public long closeTime;
    public long completedTime;

    public AdUnitConfig(long requestTime, AdConfig2 selectionContext, int slotIndex, AdUnits adUnits,
                        boolean useBidding, List<BidInfo> bids, boolean cacheable, Double bidRevenue,
                        String placement, Long requestId, String triggerType) {
        this.requestTime = requestTime;
        this.selectionContext = selectionContext;
        this.slotIndex = slotIndex;
        this.adUnits = adUnits;
        this.useBidding = useBidding;
        this.bids = bids;
        this.cacheable = cacheable;
        this.bidRevenue = bidRevenue;
        this.placement = placement;
        this.requestId = requestId;
        this.triggerType = triggerType;
        this.loadStartedTime = System.currentTimeMillis();
    }

    /**
     * The header-bidding targeting of the bids handed in (their headers merged), or null when no
     * bid carries any; a network's ad request passes it on as custom targeting.
     */
    public Map<String, List<String>> getTargeting() {
        // Stays null, not an empty map, when no bid has headers, so callers must check for null.
        Map<String, List<String>> targeting = null;
        if (bids != null) {
            for (BidInfo bid : bids) {
                // Null bids and bids without headers are skipped.
                if (bid != null && bid.headers != null) {
                    if (targeting == null) {
                        targeting = new HashMap<>();
                    }
                    // Later bids win on shared keys: headers {k=[1]} followed by {k=[2]} leave
                    // k=[2]. The value lists go in as they are, not copied.
                    targeting.putAll(bid.headers);
                }
            }
        }
        return targeting;
    }

    /**
     * The first bid handed in, or null when there are none.
     */
    public BidInfo getBid() {
        return bids == null || bids.isEmpty() ? null : bids.get(0);
    }

    /**
     * The id of the selection that made this load (0 outside a selection), so that a selection
     * can expire the ads it left in storage.
     */
    public long getStartTimestamp() {
        // A missing selection context or listener gives 0 instead of a null failure.
        return selectionContext != null && selectionContext.listener != null ? selectionContext.listener.timestamp : 0L;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Same value as getLoadStartedTime.
     */
    public long getTimestamp() {
        return loadStartedTime;
    }

    public long getLoadStartedTime() {
        return loadStartedTime;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public long getShownTime() {
        return shownTime;
    }

    public long getCompletedTime() {
        return completedTime;
    }
}
