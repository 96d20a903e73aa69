// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): only the members this app calls.
package com.applovin.sdk;

public interface AppLovinAd {
    AppLovinAdSize getSize();
    String getZoneId();
    long getAdIdNumber();
}
