/*
 * Reads and writes RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta, whose single property adapterCode
 * appears in JSON under the lowercase name adaptercode. An explicit null for it throws, and any
 * other name is skipped. If adaptercode was read, the constructor is called directly; if it was
 * absent, the defaults constructor, found once and kept in cachedConstructor, supplies the
 * default.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBody_SeatBid_Bid_Ext_Prebid_MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta>() {

    /**
     * The JSON name is all lowercase, unlike the Kotlin property, and toJson writes the same
     * lowercase name, so both directions stay symmetric.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adaptercode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adapterCode")

    @Volatile
    private var cachedConstructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta>? = null

    override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta? {
        return reader.run {
            var adapterCode: String? = null
            // Only bit 0 is used: it is cleared once adaptercode is read and stays set when the
            // name never appears.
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
                        adapterCode = stringAdapter.fromJson(reader)
                        if (adapterCode == null) {
                            // The error names both the property and the JSON key, so a null under
                            // adaptercode is reported against adapterCode.
                            throw Util.unexpectedNull("adapterCode", "adaptercode", reader)
                        }
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                }
            }
            endObject()
            // Equality with 0xfffffffe means adaptercode was read, and because a null would have
            // thrown, the cast cannot fail.
            val returnValue = if (mask0 == 0xfffffffe.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta(
                    adapterCode = adapterCode as String
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST")
                val localConstructor = cachedConstructor ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { cachedConstructor = it }
                // This is reached only when adaptercode was missing, so the mask is -1 and
                // adapterCode comes from its default.
                localConstructor.newInstance(
                    adapterCode,
                    mask0,
                    null
                )
            }
            returnValue
        }
    }

    override fun toJson(writer: JsonWriter, value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adaptercode")
        stringAdapter.toJson(writer, value.adapterCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta").append(')')
    }
}
