// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members this app calls.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeID;
    private final double bid;

    public AdMetaInfo(String creativeID, double bid) {
        this.creativeID = creativeID;
        this.bid = bid;
    }

    public String getCreativeID() { return creativeID; }
    public double getBid() { return bid; }
}
