// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State { NOT_READY, READY }

    private final State state;
    private final String description;
    private final int latency;

    public AdapterStatus(State state, String description, int latency) {
        this.state = state;
        this.description = description;
        this.latency = latency;
    }

    public State getInitializationState() { return state; }
    public String getDescription() { return description; }
    public int getLatency() { return latency; }
}
