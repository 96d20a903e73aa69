// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.banner;

public final class BannerRequest {
    private final String bidPayload;
    private final BannerSize size;

    BannerRequest(String bidPayload, BannerSize size) {
        this.bidPayload = bidPayload;
        this.size = size;
    }

    public String getBidPayload() { return bidPayload; }

    public BannerSize getSize() { return size; }

    public static final class Builder {
        private String bidPayload;
        private BannerSize size;

        public Builder setBidPayload(String bidPayload) { this.bidPayload = bidPayload; return this; }
        public Builder setSize(BannerSize size) { this.size = size; return this; }
        public BannerRequest build() { return new BannerRequest(bidPayload, size); }
    }
}
