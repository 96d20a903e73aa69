/*
 * Reads and writes RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids, whose cacheId and url are
 * both strings read through one shared adapter. Names not in options are skipped, and either field
 * may be an explicit JSON null. A two-bit mask tracks which names appeared. The constructor is
 * called directly only when both were read; otherwise the defaults constructor, looked up once and
 * kept in cachedConstructor, fills the missing ones.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBody_SeatBid_Bid_Ext_Prebid_Cache_BidsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids>() {

    /**
     * cacheId is index 0 and url is index 1, matching mask bits 0 and 1 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cacheId", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cacheId")

    @Volatile
    private var cachedConstructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids>? = null

    override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids? {
        return reader.run {
            var cacheId: String? = null
            var url: String? = null
            // Reading only cacheId clears bit 0 and leaves 0xfffffffe, so url takes its default.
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
                        cacheId = stringAdapter.fromJson(reader)
                        // The bit is cleared even when the value read was null, so an explicit
                        // null is passed through instead of the default.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        url = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                }
            }
            endObject()
            // 0xfffffffc is -1 with bits 0 and 1 cleared, which is reached only when both names
            // were read.
            val returnValue = if (mask0 == 0xfffffffc.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids(
                    cacheId = cacheId,
                    url = url
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST")
                val localConstructor = cachedConstructor ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { cachedConstructor = it }
                // With both names absent, the mask stays -1, so every parameter gets its default.
                localConstructor.newInstance(
                    cacheId,
                    url,
                    mask0,
                    null
                )
            }
            returnValue
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, cacheId first, with each value passed as is to the shared
        // String adapter.
        writer.beginObject()
        writer.name("cacheId")
        stringAdapter.toJson(writer, value.cacheId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache.Bids").append(')')
    }
}
