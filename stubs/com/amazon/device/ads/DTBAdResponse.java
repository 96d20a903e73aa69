// Stand-in for the Amazon APS / DTB SDK (com.amazon.android:aps-sdk, not served): only the members this app calls; the SDK classes that stand in the app's tree (DTBAdSize...) are not repeated here.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A bid for the requested slot: the targeting keys the ad server matches on. */
public class DTBAdResponse {
    private final List<DTBAdSize> sizes;
    private final String bidId;

    DTBAdResponse(List<DTBAdSize> sizes, String bidId) {
        this.sizes = sizes;
        this.bidId = bidId;
    }

    public String getBidId() { return bidId; }
    public List<DTBAdSize> getDTBAds() { return sizes; }

    /** amzn_b (bid id), amzn_h (host) and amznslots (size and price tier of each slot). */
    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        HashMap<String, List<String>> params = new HashMap<>();
        params.put("amzn_b", single(bidId));
        params.put("amzn_h", single("aax.amazon-adsystem.com"));
        List<String> slots = new ArrayList<>();
        for (DTBAdSize size : sizes) {
            // The price tier is always p1 here, while the APS SDK takes it from the server's bid.
            slots.add(size.a() ? "o1x1p1" : "o" + size.a + "x" + size.b_4 + "p1");
        }
        params.put("amznslots", slots);
        return params;
    }

    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("amzn_b", bidId);
        params.put("amzn_vid", bidId);
        params.put("amzn_h", "aax.amazon-adsystem.com");
        params.put("amznslots", "o320x480p1");
        return params;
    }

    private static List<String> single(String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }
}
