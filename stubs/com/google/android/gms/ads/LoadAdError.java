// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code of a request the SDK cannot serve: an empty ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    static LoadAdError invalidRequest(String adUnitId) {
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: '" + adUnitId + "'", MobileAds.ERROR_DOMAIN, null);
    }
}
