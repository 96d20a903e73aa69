/*
 * Closed result type: callers exhaustively match Success or Failure, and BidRequest carries a
 * load's inputs.
 */
package app.bidding

import android.content.Context
import app.ads.AppServices
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData
import errors.AdErrorInfo

/**
 * Outcome of starting a header-bidding network's SDK for a bid load.
 */
sealed class BidLoadResult {
    /**
     * Stateless, so one shared object stands for every success.
     */
    object Success : BidLoadResult()

    /**
     * Carries the error that stopped the SDK start.
     */
    class Failure(val error: AdErrorInfo) : BidLoadResult()

    /**
     * What a header-bidding load needs: the SDK's start parameters and the won bid's id (empty
     * when the SDK is only being started).
     */
    class BidRequest(
        val context: Context,
        val appServices: AppServices,
        val adNetworkName: String,
        val enabled: Boolean,
        val placementData: MobvistaPlacementData,
        val loadData: String = "",
    )
}
