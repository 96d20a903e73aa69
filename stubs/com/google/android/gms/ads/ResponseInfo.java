// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public final class ResponseInfo {
    private final String responseId;
    private final List<AdapterResponseInfo> adapterResponses;

    public ResponseInfo(String responseId, List<AdapterResponseInfo> adapterResponses) {
        this.responseId = responseId;
        this.adapterResponses = adapterResponses;
    }

    public String getResponseId() { return responseId; }
    public List<AdapterResponseInfo> getAdapterResponses() { return adapterResponses; }

    /**
     * Takes the first adapter response that has no error, whereas the SDK reports the adapter that
     * actually served the ad.
     */
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        for (AdapterResponseInfo info : adapterResponses) {
            if (info.getAdError() == null) {
                return info;
            }
        }
        return null;
    }

    /** The response of a load served by the SDK itself. */
    static ResponseInfo served(String adUnitId) {
        return new ResponseInfo(adUnitId + "-" + System.nanoTime(),
                Collections.singletonList(new AdapterResponseInfo("AdMob Network", null)));
    }

    @Override
    public String toString() { return "{ \"Response ID\": \"" + responseId + "\", \"Adapter Responses\": " + adapterResponses + " }"; }
}
