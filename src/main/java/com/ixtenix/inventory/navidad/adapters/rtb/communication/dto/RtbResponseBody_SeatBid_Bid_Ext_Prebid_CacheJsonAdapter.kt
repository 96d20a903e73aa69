/*
 * Reads and writes RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache: bids goes through the Bids
 * adapter, and key and url go through one String adapter. None of the three fields rejects an
 * explicit JSON null. A bitmask records which names appeared, and only when all three did is the
 * constructor called directly. Otherwise the reflectively found defaults constructor, kept in
 * cachedConstructor, supplies defaults for the missing ones.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBody_SeatBid_Bid_Ext_Prebid_CacheJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache>() {

    /**
     * Indexes 0, 1 and 2 here match the when branches and mask bits 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bids", "key", "url")

    private val bidsAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids::class.java, emptySet(), "bids")

    /**
     * A single String adapter serves both key and url because both have the same type and no
     * qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var cachedConstructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache>? = null

    override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache? {
        return reader.run {
            var bids: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids? = null
            var key: String? = null
            var url: String? = null
            // If a body holds only url, just bit 2 is cleared and the mask ends at 0xfffffffb, so
            // the defaults constructor fills bids and key.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // There is no null check, so a JSON null is stored and clears the bit;
                        // null then reaches the constructor instead of the default.
                        bids = bidsAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        key = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        url = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                }
            }
            endObject()
            // This compares against -1 with the three low bits cleared, which means every name was
            // present.
            val returnValue = if (mask0 == 0xfffffff8.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache(
                    bids = bids,
                    key = key,
                    url = url
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST")
                val localConstructor = cachedConstructor ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache::class.java.getDeclaredConstructor(
                        RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { cachedConstructor = it }
                // The mask tells the constructor which of bids, key and url to replace with
                // defaults, and the trailing null fills the marker parameter.
                localConstructor.newInstance(
                    bids,
                    key,
                    url,
                    mask0,
                    null
                )
            }
            returnValue
        }
    }

    override fun toJson(writer: JsonWriter, value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache?) {
        // A null value throws here rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bids")
        bidsAdapter.toJson(writer, value.bids)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache").append(')')
    }
}
