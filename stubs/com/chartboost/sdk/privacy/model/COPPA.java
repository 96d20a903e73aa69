// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.privacy.model;

public class COPPA extends DataUseConsent {
    public COPPA(boolean isChildDirected) {
        super("coppa", isChildDirected);
    }
}
