// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.rewarded;

public final class RewardedRequest {
    private final String bidPayload;

    RewardedRequest(String bidPayload) {
        this.bidPayload = bidPayload;
    }

    public String getBidPayload() { return bidPayload; }

    public static final class Builder {
        private String bidPayload;

        public Builder setBidPayload(String bidPayload) { this.bidPayload = bidPayload; return this; }
        public RewardedRequest build() { return new RewardedRequest(bidPayload); }
    }
}
