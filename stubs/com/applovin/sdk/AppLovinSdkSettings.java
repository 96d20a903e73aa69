// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean verbose) { this.verboseLogging = verbose; }
    public boolean isVerboseLoggingEnabled() { return verboseLogging; }
}
