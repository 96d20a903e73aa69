/*
 * Prepares and reads RTB bid traffic for one ad type. enrich lets a lazily created
 * RtbRequestEnricher fill the request first. It then merges an o7dsp extension into each
 * impression, carrying an ad unit chosen by ad type, a cpv version and the encoding mode.
 * parseResponse turns an RtbResult into a BidInfo: it stops early with an error for a result
 * error, no bidders, no seatbid or no bids, and otherwise fills it from the first seat's bids.
 */
package ads.adapters

import ad.type.AdType
import android.content.Context
import android.util.Base64
import app.rtb.BidInfo
import app.rtb.RequestHolder
import app.rtb.RtbResult
import app.factory.FactoryImplementation
import errors.AdErrorInfo
import errors.SdkErrorCode
import app.ads.presenter.Size
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import rtb.RequestEnricher
import rtb.RtbBidderConfig
import rtb.RtbRequestEnricher

internal class RtbAdapterDsp(
    private val context: Context,
    private val adType: AdType,
    private val adapterPayload: RtbAdapterPayload,
    private val extras: Map<String, Any>?,
    private val rtbParameterProvider: RtbBidderConfig,
    private val rtbAdAdapterId: String,
    private val adAdapterFactoryImpls: FactoryImplementation,
    private val creativeSize: Size,
    private val encodingMode: Int
) : RequestEnricher {
    /**
     * Built on first use of either enrich or parseResponse, and that one instance then serves
     * both.
     */
    private val helper = lazy {
        RtbRequestEnricher(
            false,
            rtbParameterProvider,
            context,
            adapterPayload,
            creativeSize,
            adType,
            emptyList(),
            rtbAdAdapterId,
            adAdapterFactoryImpls,
        )
    }

    private val encodingKey = "customencoding"
    private val newsAdUnitValue = "NEWS"
    private val gridAdUnitValue = "GRID"
    private val ixbeVanAdUnitValue = "IXBEVAN"
    private val dspExtKey = "o7dsp"
    private val adUnitKey = "adunit"
    private val cpvKey = "cpv"
    private val version = "1.0"

    override fun enrich(
        requestHolder: RequestHolder,
        biddingTimeoutInMs: Long?,
    ): RequestHolder {
        // Base enrichment runs before the loop so the extension below is merged onto what it
        // produced.
        helper.value.enrich(requestHolder, biddingTimeoutInMs)

        val request = requestHolder.request
        request.impressions?.forEach {
            // Other ad types add no adunit entry, so their extension holds only cpv and the
            // encoding mode.
            val adUnitFallback = when (adType) {
                AdType.AUTO_NEWS -> mapOf(adUnitKey to newsAdUnitValue)
                AdType.MANUAL_NEWS -> mapOf(adUnitKey to gridAdUnitValue)
                AdType.DREAM_BUBBLE -> mapOf(adUnitKey to ixbeVanAdUnitValue)
                else -> emptyMap()
            }
            // Map plus keeps the fallback entries. For AUTO_NEWS with encodingMode 1, the
            // extension is adunit=NEWS, cpv=1.0, customencoding=1.
            val o7dspExt = adUnitFallback + mapOf(
                cpvKey to version,
                encodingKey to encodingMode,
            )
            it.mergeExtWith(mapOf(dspExtKey to o7dspExt))
        }

        request.impressions = request.impressions
        return requestHolder
    }

    fun parseResponse(result: RtbResult?): BidInfo {
        val bidInfo = BidInfo()
        // An error already present in the result is passed through as is and ends parsing.
        result?.error?.let {
            bidInfo.error = it
            return bidInfo
        }

        // Checked before the body, so a payload without bidders yields SDK_INVALID_REQUEST even
        // when bids came back.
        if (adapterPayload.bidders.isNullOrEmpty()) {
            bidInfo.error = AdErrorInfo(
                SdkErrorCode.SDK_INVALID_REQUEST,
                "Missing RTB bidders list."
            )
            return bidInfo
        }

        val seatBid = result?.body?.seatBid
        if (seatBid.isNullOrEmpty()) {
            bidInfo.error = AdErrorInfo(
                SdkErrorCode.SDK_INVALID_REQUEST,
                "Missing seatbid in RTB response."
            )
            return bidInfo
        }

        var bid = result?.body?.seatBid?.firstOrNull()?.bid
        if (bid.isNullOrEmpty()) {
            bidInfo.error = AdErrorInfo(
                SdkErrorCode.NO_FILL,
                "Missing bid in RTB seatBid response."
            )
            return bidInfo
        }

        result?.body?.seatBid?.firstOrNull()?.bid?.forEach {
            val extras = helper.value.createBidExtras(
                emptyMap(),
                it,
                it.id
            ) as HashMap<String, String>
            extras["creativeId"] = it.crId.orEmpty()
            extras["campaignId"] = it.cId.orEmpty()

            // Every bid overwrites the same BidInfo, so with several bids the last one in the
            // first seat decides the result.
            bidInfo.extras = extras
            bidInfo.bidderPayload = adapterPayload.bidders?.values?.firstOrNull()

            bidInfo.bidderPayload?.rendererIds = listOf(rtbAdAdapterId)
            bidInfo.renderId = rtbAdAdapterId

            bidInfo.bidPrice = it.price
            bidInfo.baseUrl = adapterPayload.eventTrackingUrl
            bidInfo.placement = "TODO"
            bidInfo.adType = "TODO"
            // With no configured period the default is 300 s, so validUntil = now + 300000 ms.
            bidInfo.validUntil =
                System.currentTimeMillis() + (adapterPayload.hbValidPeriodSeconds
                    ?: 300) * 1000
            bidInfo.seatBid = result?.body?.seatBid?.firstOrNull()
            it.exp?.let {
                bidInfo.expirationTime = it.toLong()
            }

            it.adm?.let {
                var responseId = it
                // Mode 1 treats adm as Base64 text decoded to UTF-8 with default flags; any other
                // mode keeps adm unchanged.
                if (encodingMode == 1) {
                    responseId = Base64.decode(it, 0).toString(Charsets.UTF_8)
                }
                bidInfo.responseId = responseId
            }

            // Only an explicit true sets fullscreen; null or false leave it untouched.
            adapterPayload.isOmEnabled.takeIf { it == true }?.let {
                bidInfo.fullscreen = true
            }
        }

        return bidInfo
    }
}
