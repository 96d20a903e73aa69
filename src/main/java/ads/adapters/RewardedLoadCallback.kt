/*
 * Handles the result of a rewarded ad load: success wires the owner's full-screen callback in,
 * stores the ad and signals onLoaded, while failure maps code and message through errorMapper.
 */
package ads.adapters

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadCallback(private val owner: InterstitialAdapterBase) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // Set before onLoaded so that events from showing this ad reach the owner.
        rewardedAd.fullScreenContentCallback = owner.fullScreenCallback
        owner.rewardedAd = rewardedAd
        owner.onLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val code = error.code.toString()
        val message = error.message
        // the domain is read but not passed to the mapper
        error.domain
        owner.onLoadFailed(
            owner.errorMapper.mapError(
                code,
                message
            )
        )
    }

}
