/*
 * Exposes an adapter's winning bid and its bidders keyed by string, and looks up the winning bid
 * for another adapter.
 */
package app.ads.dispatch;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import app.rtb.BidInfo;

import java.util.Map;

public interface BiddingAdapter {
    BidInfo getWinningContext();
    Map<String, RtbBidderPayload> getBidders();
    BidInfo findWinningContext(AdAdapter adAdapter);
}
