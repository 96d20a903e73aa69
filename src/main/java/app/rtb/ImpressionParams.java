/*
 * Collects a bid's creative id, campaign id and revenue partner as string parameters, adding each
 * only when it is non-null and non-empty, so an absent value leaves no key.
 */
package app.rtb;

import java.util.HashMap;

public class ImpressionParams extends HashMap<String, String> {

    public ImpressionParams(BidInfo bidInfo) {
        if (bidInfo.creativeId != null && !bidInfo.creativeId.isEmpty()) {
            put("creativeId", bidInfo.creativeId);
        }
        if (bidInfo.campaignId != null && !bidInfo.campaignId.isEmpty()) {
            put("campaignId", bidInfo.campaignId);
        }
        if (bidInfo.revenuePartner != null && !bidInfo.revenuePartner.isEmpty()) {
            put("revenuePartner", bidInfo.revenuePartner);
        }
    }
}
