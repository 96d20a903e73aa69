/*
 * Produces inputs for S2S ad requests: a query string from grouped parameters, Google query info
 * for an ad format, and an S2S creative fetch. The two suspend functions wrap callback or blocking
 * work in suspendCancellableCoroutine, so callers get a success or failure value instead of an
 * exception. The constructor values feed only fetchS2sAd, and generateQueryInfo uses its own
 * context parameter.
 */
package ads.adapters

import android.content.Context
import android.os.Bundle
import app.rtb.RtbRequestAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import almemex.AdUnitConfig
import app.ads.dispatch.RtbBidProcessor
import errors.AdErrorInfo
import errors.SdkErrorCode
import app.factory.FactoryImplementation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.marker.LoggerProvider
import app.ads.presenter.Size
import app.ads.AppServices
import kotlin.coroutines.resume

/**
 * Utility class for generating query information for RTB and S2S requests.
 */
internal class QueryInfoBuilder(
    val context: Context,
    val appServices: AppServices,
    val adAdapterID: String,
    val adNetworkID: String,
    val adUnit: AdUnits,
    val adapterPayload: RtbAdapterPayload?,
    val adapterCallbacks: AdUnitConfig?
) {

    /**
     * Builds a query string from provided query info parts.
     */
    fun buildQueryString(queryInfoParts: Map<String, List<String>>?): String? {
        // Each entry becomes key=values, with the values joined by commas and the entries joined
        // by &. For example, {a=[1,2], b=[3]} gives a=1,2&b=3.
        val queryString = queryInfoParts
            ?.map { (key, value) -> "$key=${value.joinToString(",")}" }
            ?.joinToString("&")

        // A null map gives a null string and an empty map gives an empty one, and both collapse to
        // null here.
        return if (queryString.isNullOrEmpty()) {
            null
        } else {
            queryString
        }
    }

    /**
     * Generates query info for the given ad format.
     *
     * @param context Context to use for query generation
     * @param adFormat Ad format to generate query info for
     * @return A S2SQueryInfo with the generated query info or the failure reason
     */
    suspend fun generateQueryInfo(
        context: Context,
        adFormat: AdFormat
    ): S2SQueryInfo = suspendCancellableCoroutine { continuation ->
        val extras = Bundle().apply {
            // A fixed query_info_type extra goes in through the AdMobAdapter network extras bundle
            // attached to the request below.
            putString("query_info_type", "requester_type_8")
        }

        val adRequest = AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

        // QueryInfo.generate reports later through QueryInfoCallback, which resumes this coroutine
        // with the result.
        QueryInfo.generate(context, adFormat, adRequest, QueryInfoCallback(continuation))
    }

    suspend fun fetchS2sAd(
        s2sGoogleAdParameters: S2SGoogleAdParameters
    ): CreativeResult = suspendCancellableCoroutine {
        // ibaEnabled is nullable, so only an explicit true enables the request.
        val s2sRequest = S2SRequestAdapter(
            appServices = appServices,
            adNetworkName = adNetworkID,
            enabled = s2sGoogleAdParameters.ibaEnabled == true,
            s2sParameters = s2sGoogleAdParameters
        )

        // parseRtbResponse returns its result directly, so the continuation is resumed before
        // suspendCancellableCoroutine returns. The size is fixed at 320x50 whatever the ad unit.
        val creativeResponse = RtbBidProcessor(
            RtbRequestAdapter(appServices),
        ).parseRtbResponse(
            context,
            adUnit.type,
            adNetworkID,
            adapterPayload,
            Size(320, 50),
            adAdapterID,
            FactoryImplementation.TM,
            s2sRequest,
            adapterCallbacks
        )

        // An error on the response takes precedence even if a responseId is also present. With
        // neither an error nor a responseId, the result is a NO_FILL error.
        val creativeError = creativeResponse.error
        if (creativeError != null) {
            LoggerProvider.getLogger()

            it.resume(CreativeResult.Error(error = creativeError))
        } else {
            val responseId = creativeResponse.responseId

            if (responseId != null) {
                LoggerProvider.getLogger()

                it.resume(CreativeResult.Success(responseId))
            } else {
                val error = AdErrorInfo(SdkErrorCode.NO_FILL, "S2S returned no fill")
                it.resume(CreativeResult.Error(error))
                LoggerProvider.getLogger()
            }
        }
    }

    /**
     * Callback for query info generation.
     *
     * Route to suspend cancellable coroutine.
     */
    class QueryInfoCallback(
        val continuation: CancellableContinuation<S2SQueryInfo>,
    ) : QueryInfoGenerationCallback() {
        /**
         * The continuation is resumed only while it is still active, so a result that arrives
         * after cancellation is dropped.
         */
        override fun onSuccess(queryInfo: QueryInfo) {
            super.onSuccess(queryInfo)
            continuation.takeIf { it.isActive }?.resume(S2SQueryInfo.Success(queryInfo))
        }

        override fun onFailure(error: String) {
            super.onFailure(error)
            LoggerProvider.getLogger()
            continuation.takeIf { it.isActive }?.resume(S2SQueryInfo.Failure(error))
        }
    }
}
