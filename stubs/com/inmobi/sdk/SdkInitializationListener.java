// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members this app calls.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
