// Stand-in for the Vungle SDK 6.x (com.vungle:publisher-sdk-android, not served): only the members this app calls; SDK classes standing in the app's tree are not repeated.
package com.vungle.warren;

public final class VungleSettings {
    /**
     * Only stored; nothing in this stub acts on it.
     */
    private final boolean androidIdOptOut;

    VungleSettings(boolean androidIdOptOut) {
        this.androidIdOptOut = androidIdOptOut;
    }

    public boolean getAndroidIdOptOut() { return androidIdOptOut; }

    public static final class Builder {
        private boolean androidIdOptOut;

        public Builder setAndroidIdOptOut(boolean optOut) { this.androidIdOptOut = optOut; return this; }
        public VungleSettings build() { return new VungleSettings(androidIdOptOut); }
    }
}
