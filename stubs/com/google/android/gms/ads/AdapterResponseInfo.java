// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceName;
    private final AdError adError;

    public AdapterResponseInfo(String adSourceName, AdError adError) {
        this.adSourceName = adSourceName;
        this.adError = adError;
    }

    public String getAdSourceName() { return adSourceName; }
    public AdError getAdError() { return adError; }

    @Override
    public String toString() { return "{ \"Adapter\": \"" + adSourceName + "\", \"Error\": " + adError + " }"; }
}
