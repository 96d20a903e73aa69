/*
 * Wraps BidMachine's static calls: it builds the bid-token map used as adapter extras, turns
 * callback-based initialization into a suspending call, and creates interstitials loaded from a
 * bid payload.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import android.content.Context
import io.bidmachine.BidMachine
import io.bidmachine.InitializationCallback
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object BidmachineSdkWrapper {
    fun getBidTokenInfo(context: Context): Map<String, Any> =
        mapOf("BidMachine" to mapOf("bid_token" to BidMachine.getBidToken(context)))

    /**
     * Suspends until onInitialized fires. The isActive check keeps a cancelled caller from being
     * resumed, and the value returned is InitState.Uninitialized.
     */
    suspend fun initializeSdk(initState: InitState.Ready): InitState =
        suspendCancellableCoroutine { continuation ->
            BidMachine.initialize(initState.applicationContext,
                initState.sellerId,
                object : InitializationCallback {
                    override fun onInitialized() {
                        continuation.let {
                            if (it.isActive) it.resume(InitState.Uninitialized)
                        }
                    }
                })
        }

    fun createInterstitialAd(
        context: Context,
        bidPayload: String,
        interstitialListener: InterstitialListener
    ): InterstitialAd {
        return InterstitialAd(context).apply {
            // The listener is set before load, so callbacks raised by the load reach it.
            setListener(interstitialListener)
            load(InterstitialRequest.Builder().setBidPayload(bidPayload).build())
        }
    }
}
