// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.RewardEvent;

public interface RewardedCallback extends DismissibleAdCallback {
    void onRewardEarned(RewardEvent event);
}
