/*
 * Holds one bid's data through loading, rendering and tracking, mostly as public fields that other
 * code sets. Alongside the data it offers a header merge, an expiry check and a render gate, which
 * combines the bid's payload, validity time and price with a threshold taken from the adapter.
 */
package app.rtb;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.marker.LoggerProvider;
import errors.AdErrorInfo;

public class BidInfo {
    public String renderId;
    public String baseUrl;
    public String impressionId;
    public String sessionId;
    public List<String> urls;
    public long validUntil;

    public String campaignId;
    public String creativeId;

    public Double price;
    public RtbResponseBody.SeatBid seatBid;

    public String revenuePartner;
    public boolean fullscreen;
    public String placement;
    public String adType;

    public Map<String, List<String>> headers = null;
    public String responseId = null;
    public String adId = null;
    public Map<String, String> extras = null;
    public double bidPrice = 0.0;
    public long expirationTime = 0L;
    public AdErrorInfo error;
    public RtbBidderPayload bidderPayload;
    public String adapterName = null;
    public String partnerName;
    public String partnerVersion;

    /**
     * Starts as an empty map, unlike headers and extras, so entries can be put without a null
     * check.
     */
    public Map<String, Object> extraData = new HashMap<>();

    public BidInfo() {
    }

    /**
     * Merges into a map created on first use: a null argument is ignored, and for a key already
     * present the new list replaces the old one.
     */
    public void addHeaders(Map<String, List<String>> headers) {
        if (headers == null) {
            return;
        }
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        this.headers.putAll(headers);
    }

    /**
     * Zero or a negative value means the bid never expires; otherwise it counts as expired once
     * the clock reaches it, so expirationTime equal to now returns true.
     */
    public boolean isExpired() {
        return expirationTime > 0L && expirationTime <= System.currentTimeMillis();
    }

    /**
     * Checks run in order and the first failure denies: a missing payload or renderer id list,
     * validUntil already past, bidPrice below the threshold, then rendererId absent from the
     * allowed ids.
     */
    public boolean isRendererAllowed(String rendererId, final AdAdapter adapter) {
        double threshold = 0.0;
        Map<String, Object> thresholdMap = null;
        if (adapter instanceof PriceThresholdProvider) {
            thresholdMap = ((PriceThresholdProvider) adapter).getThresholdMap();
        }
        if (thresholdMap != null && thresholdMap.containsKey("price_threshold")) {
            // The stored value must be a Double or the cast throws; without the provider or the
            // key, the threshold stays 0.0.
            threshold = ((Double) thresholdMap.get("price_threshold"));
        } else {
            LoggerProvider.getLogger();
        }

        boolean canRender = true;

        if (bidderPayload == null || bidderPayload.getRendererIds() == null) {
            LoggerProvider.getLogger();
            canRender = false;
        } else if (validUntil < System.currentTimeMillis()) {
            LoggerProvider.getLogger();
            canRender = false;
        } else if (bidPrice < threshold) {
            LoggerProvider.getLogger();
            canRender = false;
        } else if (!bidderPayload.getRendererIds().contains(rendererId)) {
            LoggerProvider.getLogger();
            canRender = false;
        }

        return canRender;
    }
}
