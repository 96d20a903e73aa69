/*
 * Wraps MBridge SDK setup and bid helpers for the header-bidding interstitial adapter. initialize
 * bridges the SDK's callback-based async init into a suspending call. It runs configuration on the
 * main dispatcher and records success in a process-wide flag shared with MobvistaSdkManager. The
 * remaining helpers read the buyer uid for bid requests and pull the bid id from a won bid.
 */
package mobvista.rewarded

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

import app.rtb.BidInfo

import mediation.MediationErrorMapper

import adrequest.AdRequestContext

import app.bidding.BidLoadResult
import app.bidding.BidLoadResult.BidRequest

import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MobvistaHBProxy {
    /**
     * Polling interval used by retryWithCondition.
     */
    internal val DEFAULT_TIMEOUT = (100).milliseconds
    /**
     * Set only by a successful init callback; a failed init leaves it false, so a later call tries
     * again.
     */
    private var initialized = false

    // Checks the condition every DEFAULT_TIMEOUT until it holds, then runs the action
    internal fun retryWithCondition(scope: CoroutineScope, condition: () -> Boolean, action: () -> Unit) {
        // Polls with no upper bound; the loop ends only when the condition holds or the scope is
        // cancelled.
        scope.launch {
            while (!condition()) {
                delay(DEFAULT_TIMEOUT)
            }
            action()
        }
    }

    internal suspend fun initialize(request: BidRequest) : BidLoadResult =
        suspendCancellableCoroutine { cont ->
            if (initialized) {
                // When already initialized, the caller resumes with Success at once, but the SDK
                // init below is still launched; the isActive checks keep a later callback from
                // resuming a finished or cancelled continuation.
                if (cont.isActive) {
                    cont.resume(BidLoadResult.Success)
                }
            }

            request.appServices.eventService.store.launch {
                // SDK configuration and init run on the main dispatcher inside the event service's
                // store scope.
                withContext(Dispatchers.Main) {
                    val sp =
                        MBridgeSDKFactory.getMBridgeSDK()
                            .getMBConfigurationMap(request.placementData.appId, request.placementData.sign)

                    // request.context is cast to Activity here, so a non-Activity context throws.
                    AdRequestContext.getInstance().configureSdk(MBridgeSDKFactory.getMBridgeSDK(), request.context as Activity,
                        request.appServices, request.enabled, request.adNetworkName)

                    MBridgeSDKFactory.getMBridgeSDK().initAsync(
                        sp,
                        request.context,
                        object : SDKInitStatusListener {
                            override fun onInitFail(err: String) {
                                // The SDK's error string is mapped to a mediation error and
                                // returned as Failure rather than thrown.
                                val error =
                                    MediationErrorMapper(
                                        2,
                                    ).mapError(err, "Mobvista sdk init failed.")
                                if (cont.isActive) {
                                    cont.resume(BidLoadResult.Failure(error))
                                }
                            }

                            override fun onInitSuccess() {
                                // The flag is set both here and in MobvistaSdkManager.
                                initialized = true
                                MobvistaSdkManager.initialized = true
                                if (cont.isActive) {
                                    cont.resume(BidLoadResult.Success)
                                }
                            }
                        },
                    )
                }
            }
        }

    internal fun getBidderParameters(context: Context): Map<String, Map<String, String>> {
        // The buyer uid is nested under the "Mobvista" bidder key.
        return mapOf(
            "Mobvista" to
                mapOf("buyeruid" to BidManager.getBuyerUid(context)),
        )
    }

    /**
     * Takes the first bid's ext.bidId and falls back to an empty string when any link in the chain
     * is null.
     */
    internal fun getBidId(bidInfo: BidInfo?): String = bidInfo?.seatBid?.bid?.firstOrNull()?.ext?.bidId ?: ""
}
