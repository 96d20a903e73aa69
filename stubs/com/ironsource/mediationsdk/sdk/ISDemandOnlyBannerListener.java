// Stand-in for the ironSource mediation SDK, demand-only API (com.ironsource.sdk:mediationsdk, not served): only the members this app calls.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyBannerListener {
    void onBannerAdLoaded(String instanceId);
    void onBannerAdLoadFailed(String instanceId, IronSourceError error);
    void onBannerAdShown(String instanceId);
    void onBannerAdClicked(String instanceId);
    void onBannerAdLeftApplication(String instanceId);
}
