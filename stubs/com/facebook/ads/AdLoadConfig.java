// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

/** What a load passes: the listener to report to and, for bidding, the bid payload. */
public final class AdLoadConfig {
    final AdListener listener;
    final String bid;

    AdLoadConfig(AdListener listener, String bid) {
        this.listener = listener;
        this.bid = bid;
    }

    public static final class Builder {
        private AdListener listener;
        private String bid;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public AdLoadConfig build() { return new AdLoadConfig(listener, bid); }
    }
}
