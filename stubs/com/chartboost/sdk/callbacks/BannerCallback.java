// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.callbacks;

public interface BannerCallback extends AdCallback {
}
