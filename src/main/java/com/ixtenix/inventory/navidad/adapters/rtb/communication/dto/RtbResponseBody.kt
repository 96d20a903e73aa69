/*
 * Moshi-generated data classes model a real-time bidding response as a tree: the body holds seat
 * bids, each seat holds bids, and each bid carries extension data down to Prebid cache, meta and
 * video details. Every property has a default, so keys missing from the JSON become empty strings,
 * zeros, empty lists or null rather than errors. Bid turns its adm markup into a displayable
 * creative by Base64-decoding it and then trying to parse it as a TalbeVioAdCreative. @Keep stops
 * code shrinkers from removing or renaming these classes, so their generated adapters still
 * resolve.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import android.util.Base64
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import json.JsonMapper
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The top-level ext is read as an untyped map. A response with no seatbid key yields an empty
 * seatBid list.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RtbResponseBody(
    @Json(name = "cur") val cur: String = "",
    @Json(name = "ext") val ext: Map<String, Any>? = null,
    @Json(name = "id") val id: String = "",
    @Json(name = "bidid") val bidId: String? = null,
    @Json(name = "seatbid") val seatBid: List<SeatBid> = listOf(),
) {
    /**
     * getWinningBid picks from bid in list order. For bids [A with targeting, B without] it
     * returns A, and for [A, B] with neither carrying targeting it returns B. On an empty bid
     * list, last() throws NoSuchElementException.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class SeatBid(
        @Json(name = "bid") val bid: List<Bid> = listOf(),
        @Json(name = "seat") val seat: String = "",
    ) {
        /**
         * Most fields fall back to empty strings or zeros. adm, crid, cid, exp, ext, iurl and nurl
         * are nullable, so callers must handle their absence.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class Bid(
            @Json(name = "adm") val adm: String? = null,
            @Json(name = "adomain") val aDomain: List<String> = listOf(),
            @Json(name = "crid") val crId: String? = null,
            @Json(name = "cid") val cId: String? = null,
            @Json(name = "exp") val expDuration: Int? = null,
            @Json(name = "ext") val ext: Ext? = null,
            @Json(name = "h") val height: Int = 0,
            @Json(name = "id") val id: String = "",
            @Json(name = "impid") val impId: String = "",
            @Json(name = "iurl") val iUrl: String? = null,
            @Json(name = "nurl") val nUrl: String? = null,
            @Json(name = "price") val price: Double = 0.0,
            @Json(name = "w") val width: Int = 0,
            @Json(name = "api") val api: Int = 0,
        ) {
            /**
             * Parses the decoded markup as a TalbeVioAdCreative. Any parse failure, including
             * markup that is not JSON, yields null rather than throwing. A null adm is parsed as
             * an empty string and so also ends up null.
             */
            fun admExtendedData(): TalbeVioAdCreative? = runCatching {
                // adm is decoded again on every call, and nothing is cached between
                // admExtendedData and adCreative.
                JsonMapper.mapper().fromJson(TalbeVioAdCreative::class.java, admDecoded().orEmpty())
            }.getOrNull()

            /**
             * The parsed creative's ad is preferred, and the decoded markup is used when parsing
             * fails or yields no ad. If adm is plain HTML that Base64 cannot decode, the decode
             * falls back to the raw text, parsing fails, and that raw HTML is returned.
             */
            val adCreative: String? get() = admExtendedData()?.ad ?: admDecoded()

            // Base64-decoded markup, or the raw markup if it cannot be decoded
            private fun admDecoded(): String? = adm?.let { runCatching { String(Base64.decode(it, Base64.DEFAULT)) }.getOrNull() } ?: adm

            /**
             * This is a stored property, evaluated once when the object is built, so it is an
             * absolute epoch-millisecond deadline. With exp = 300 and a build time of T it equals
             * T + 300000. Multiplying by a Long keeps large values from overflowing Int.
             */
            val exp: Long? = expDuration?.let { System.currentTimeMillis() + 1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds * it }

            /**
             * These are per-bid extension fields. prebid and origBidCPM stay null when absent.
             */
            @Keep
            @JsonClass(generateAdapter = true)
            data class Ext(
                @Json(name = "bidid") val bidId: String? = null,
                @Json(name = "bidtype") val bidType: Int = 0,
                @Json(name = "dspid") val dspId: Int = 0,
                @Json(name = "origbidcpm") val origBidCPM: Double? = null,
                @Json(name = "origbidcur") val origBidCur: String = "",
                @Json(name = "prebid") val prebid: Prebid? = null,
            ) {
                /**
                 * cache, meta and video default to empty instances and are never null, while
                 * targeting is null when absent. getWinningBid checks targeting for emptiness.
                 */
                @Keep
                @JsonClass(generateAdapter = true)
                data class Prebid(
                    @Json(name = "cache") val cache: Cache = Cache(),
                    @Json(name = "impressions") val impressions: List<String>? = null,
                    @Json(name = "meta") val meta: Meta = Meta(),
                    @Json(name = "targeting") val targeting: Map<String, Any>? = null,
                    @Json(name = "type") val type: String = "",
                    @Json(name = "video") val video: Video = Video(),
                ) {
                    /**
                     * Every field is nullable, so a cache entry may lack a key, a URL or bid
                     * details.
                     */
                    @Keep
                    @JsonClass(generateAdapter = true)
                    data class Cache(
                        @Json(name = "bids") val bids: Bids? = null,
                        @Json(name = "key") val key: String? = null,
                        @Json(name = "url") val url: String? = null,
                    ) {
                        /**
                         * This holds the cache identifier and URL for the cached bid, both
                         * optional.
                         */
                        @Keep
                        @JsonClass(generateAdapter = true)
                        data class Bids(
                            @Json(name = "cacheId") val cacheId: String? = null,
                            @Json(name = "url") val url: String? = null,
                        )
                    }

                    /**
                     * adapterCode defaults to an empty string when the key is missing.
                     */
                    @Keep
                    @JsonClass(generateAdapter = true)
                    data class Meta(@Json(name = "adaptercode") val adapterCode: String = "")

                    /**
                     * duration defaults to 0 when the video object omits it.
                     */
                    @Keep
                    @JsonClass(generateAdapter = true)
                    data class Video(
                        @Json(name = "duration") val duration: Int = 0,
                        @Json(name = "primary_category") val primaryCategory: String? = null,
                    )
                }
            }
        }

        // Last bid carrying non-empty prebid targeting, otherwise the last bid
        fun getWinningBid() = bid.findLast { it.ext?.prebid?.targeting?.isEmpty() == false } ?: bid.last()
    }

    /**
     * This response-level extension reuses the bid-level Prebid type for its prebid field.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Ext(
        @Json(name = "debug") val debug: Debug? = null,
        @Json(name = "errors") val errors: Map<String, Any>? = null,
        @Json(name = "prebid") val prebid: SeatBid.Bid.Ext.Prebid? = null,
        @Json(name = "responsetimemillis") val responseTimeMillis: Map<String, Int>? = null,
        @Json(name = "tmaxrequest") val tMaxRequest: Int = 0,
    ) {
        /**
         * Both debug sections are optional and stay null unless the response includes them.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class Debug(
            @Json(name = "httpcalls") val httpCalls: Map<String, Any>? = null,
            @Json(name = "resolvedrequest") val resolvedRequest: ResolvedRequest? = null,
        ) {
            /**
             * app, device, regs and source stay untyped maps, so their contents reach callers
             * unvalidated.
             */
            @Keep
            @JsonClass(generateAdapter = true)
            data class ResolvedRequest(
                @Json(name = "app") val app: Map<String, Any>? = null,
                @Json(name = "at") val at: Int = 0,
                @Json(name = "device") val device: Map<String, Any>? = null,
                @Json(name = "id") val id: String = "",
                @Json(name = "imp") val imp: List<Impression> = listOf(),
                @Json(name = "regs") val regs: Map<String, Any>? = null,
                @Json(name = "source") val source: Map<String, Any>? = null,
                @Json(name = "test") val test: Int = 0,
                @Json(name = "tmax") val tMax: Int = 0,
                @Json(name = "user") val user: User? = null,
            )
        }
    }
}
