/*
 * Exposes a rewarded-ad callback and a rewarded-ad load callback as public fields, each created
 * once per instance so callers can register them with a rewarded ad.
 */
package app.scar;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public class ScarRewardedListener {
    public RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
        }
    };

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
    };

    public ScarRewardedListener(RewardedAd ad, ScarRewardedAdHandler handler) {
    }
}
