// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.common;

public final class MyTargetConfig {
    /**
     * No code in this stub reads these flags, while myTarget uses them to govern its data
     * collection.
     */
    public final boolean trackingEnvironmentEnabled;
    public final boolean trackingLocationEnabled;

    MyTargetConfig(boolean trackingEnvironmentEnabled, boolean trackingLocationEnabled) {
        this.trackingEnvironmentEnabled = trackingEnvironmentEnabled;
        this.trackingLocationEnabled = trackingLocationEnabled;
    }

    public static final class Builder {
        private boolean trackingEnvironment = true;
        private boolean trackingLocation = true;

        public Builder withTrackingEnvironment(boolean enabled) { trackingEnvironment = enabled; return this; }
        public Builder withTrackingLocation(boolean enabled) { trackingLocation = enabled; return this; }
        public MyTargetConfig build() { return new MyTargetConfig(trackingEnvironment, trackingLocation); }
    }
}
