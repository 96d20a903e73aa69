/*
 * Lets an adapter supply the map that BidInfo.isRendererAllowed reads its price_threshold from.
 */
package app.rtb;

import java.util.Map;

public interface PriceThresholdProvider {
    Map<String, Object> getThresholdMap();
}
