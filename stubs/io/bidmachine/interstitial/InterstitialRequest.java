// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.interstitial;

public final class InterstitialRequest {
    private final String bidPayload;

    InterstitialRequest(String bidPayload) {
        this.bidPayload = bidPayload;
    }

    public String getBidPayload() { return bidPayload; }

    public static final class Builder {
        private String bidPayload;

        public Builder setBidPayload(String bidPayload) { this.bidPayload = bidPayload; return this; }
        public InterstitialRequest build() { return new InterstitialRequest(bidPayload); }
    }
}
