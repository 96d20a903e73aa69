/*
 * Turns an ad payload's OpenRTB request into a JSON bid body and sends it through a fetcher.
 * requestBid calls buildRequestBody, which lets the enricher fill a fresh outbound request, lays
 * the inbound request's fields over it, and serializes the result with JsonMapper. A null body or
 * an IOException from either step is logged and returned as an RtbResult holding
 * SDK_INTERNAL_ERROR, so callers get a result rather than an exception.
 */
package app.rtb

import ads.marker.LoggerProvider
import app.ads.AppServices
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import errors.AdErrorInfo
import errors.SdkErrorCode
import java.io.IOException
import json.JsonMapper
import rtb.RequestEnricher

open class RtbRequestAdapter(appServices: AppServices) : RtbBidRequester {


    /**
     * Only IOException is caught; the fetcher's own result is returned unchanged.
     */
    override fun requestBid(fetcher: RtbFetcher, enricher: RequestEnricher, payload: RtbAdapterPayload,timeout: Long?): RtbResult {
        try {

           val requestBody =  buildRequestBody(enricher,payload,timeout)
            if (requestBody == null) {
                val error = "Body for request is null."
                LoggerProvider.getLogger().error(error)
                return RtbResult(AdErrorInfo(SdkErrorCode.SDK_INTERNAL_ERROR,error))
            }

            return fetcher.fetch(requestBody)
        } catch (e: IOException) {
            LoggerProvider.getLogger().error(e.message)
            return RtbResult(AdErrorInfo(SdkErrorCode.SDK_INTERNAL_ERROR,e.message))
        }
    }

    /**
     * Returns null when the payload has no inbound request; an IOException from enrichment or
     * serialization reaches requestBid's catch.
     */
    @Throws(IOException::class)
    fun buildRequestBody(enricher: RequestEnricher, payload: RtbAdapterPayload, timeout: Long?): String? {
        payload.openRtbRequest ?: return null
        // The enricher writes into a new holder, so the timeout and enriched values form the base
        // that inbound values overwrite.
        val outboundRequestHolder = RequestHolder().also {
            enricher.enrich(it, timeout)
        }

        val rtbRequest: RtbRequest? = if (payload.openRtbRequest != null) {
            payload.openRtbRequest
        } else {
            try {
                JsonMapper.mapper().fromJson(RtbRequest::class.java, payload.openRtbRequest.toString())
            } catch (e: IOException) {
                LoggerProvider.getLogger().error(e.message)
                return null
            }

        }

        if (rtbRequest == null) {
            return null
        }

        /**
         * Builds the outbound Open RTB request.
         * The main node is the outbound request itself.
         * Fields set in the inbound request take precedence over the outbound ones.
         * For impressions the number of entries in the outbound request
         * takes precedence, but the impression fields are taken from the inbound one.
         *
         * The resulted request has the format from the outbound request
         * plus everything else picked up from the inbound one.
         *
         */
        val mainNode = outboundRequestHolder.request

        // Each of these scalars is overwritten only when the inbound value is non-null; otherwise
        // the enriched value stays.
        rtbRequest.maxExchangeTimeMillis?.also {
            mainNode.maxExchangeTimeMillis = it.toInt()
        }

        rtbRequest.auctionType?.also {
            mainNode.auctionType = it.toInt()
        }
        rtbRequest.allImpressions?.also {
            mainNode.allImpressions = it.toInt()
        }
        rtbRequest.test?.also {
            mainNode.test = it.toInt()
        }

        rtbRequest.id?.also {
            mainNode.id = it
        }
        // Unlike the other scalars, test is set to null when the inbound request has none, which
        // removes any enriched value.
        rtbRequest.test?.also {
            mainNode.test = it.toInt()
        }?: run {
            mainNode.test = null
        }
        // Example: outbound has two impressions and inbound three, so both outbound entries stay
        // and each takes the non-null fields of inbound entry 0; if outbound had none, the inbound
        // list is taken and then every entry takes entry 0's fields.
        rtbRequest.impressions?.also { inbImpGroup ->
            if (mainNode.impressions.isNullOrEmpty() && inbImpGroup.isNotEmpty()) {
                mainNode.impressions = rtbRequest.impressions
            }
            mainNode.impressions?.forEach { outImpression ->
                inbImpGroup.firstOrNull()?.also { inbImpression ->
                    inbImpression.id?.also { outImpression.id = it }
                    inbImpression.isInterstitial?.also { outImpression.isInterstitial = it.toInt() }
                    inbImpression.tagId?.also { outImpression.tagId = it }
                    // Extensions are merged into the outbound impression instead of replacing it.
                    inbImpression.extensionMap?.also { outImpression.mergeExtWith(inbImpression.extMapOfMap) }
                    inbImpression.banner?.also { outImpression.banner = it }
                    inbImpression.video?.also { outImpression.video = it }
                    inbImpression.bidFloor?.also { outImpression.bidFloor = it.toDouble() }
                }
            }
        }

        // Object nodes and lists are combined by mergeWith according to their type, in this fixed
        // order.
        mainNode.mergeWith(RtbRequest.NodeType.APP, rtbRequest.app)
        mainNode.mergeWith(RtbRequest.NodeType.USER, rtbRequest.user)
        mainNode.mergeWith(RtbRequest.NodeType.SITE, rtbRequest.site)
        mainNode.mergeWith(RtbRequest.NodeType.SOURCE, rtbRequest.source)
        mainNode.mergeWith(RtbRequest.NodeType.DEVICE, rtbRequest.device)
        mainNode.mergeWith(RtbRequest.NodeType.REGULATIONS, rtbRequest.regulations)
        mainNode.mergeWith(RtbRequest.NodeType.EXTENSIONS, rtbRequest.extension)
        mainNode.mergeWith(RtbRequest.ListType.W_SEAT, rtbRequest.seatsWhiteList)
        mainNode.mergeWith(RtbRequest.ListType.B_SEAT, rtbRequest.seatsBlackList)
        mainNode.mergeWith(RtbRequest.ListType.CUR, rtbRequest.allowedCurrencies)
        mainNode.mergeWith(RtbRequest.ListType.W_LANG, rtbRequest.languageWhiteList)
        mainNode.mergeWith(RtbRequest.ListType.B_CAT, rtbRequest.blockedCategories)
        mainNode.mergeWith(RtbRequest.ListType.B_ADV, rtbRequest.blockedAdvertisersByDomain)
        mainNode.mergeWith(RtbRequest.ListType.B_APP, rtbRequest.blockedApplications)

        // The merged outbound node, not the inbound request, is what gets serialized.
        return JsonMapper.mapper().toJson(RtbRequest::class.java, mainNode)
    }


}
