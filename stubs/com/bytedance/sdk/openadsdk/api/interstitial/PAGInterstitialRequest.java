// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, not served): only the members this app calls.
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

public class PAGInterstitialRequest extends PAGRequest {
}
