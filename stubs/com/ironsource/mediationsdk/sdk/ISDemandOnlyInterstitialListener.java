// Stand-in for the ironSource mediation SDK, demand-only API (com.ironsource.sdk:mediationsdk, not served): only the members this app calls.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyInterstitialListener {
    void onInterstitialAdReady(String instanceId);
    void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);
    void onInterstitialAdOpened(String instanceId);
    void onInterstitialAdClosed(String instanceId);
    void onInterstitialAdShowFailed(String instanceId, IronSourceError error);
    void onInterstitialAdClicked(String instanceId);
}
