/*
 * Maps the response extension object, with keys debug, errors, prebid, responsetimemillis and
 * tmaxrequest, to and from RtbResponseBody.Ext. Nested debug and prebid objects go to whatever
 * adapters Moshi resolves for their types, errors stays an untyped map, and responsetimemillis is
 * read as a map from names to Int. tmaxrequest is the one non-null field: a JSON null for it
 * throws, while an absent key lets the constructor default apply. Reading tracks which keys were
 * seen in a bitmask, and that mask picks the plain constructor or the reflective defaults one.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RtbResponseBody.Ext].
 */
class RtbResponseBody_ExtJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody.Ext>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("debug", "errors", "prebid", "responsetimemillis", "tmaxrequest")

    /**
     * Delegates the debug object to Moshi's adapter for Ext.Debug. The prebid adapter below
     * likewise reuses the Prebid type nested under SeatBid.Bid.Ext.
     */
    val nullableDebugAdapter: JsonAdapter<RtbResponseBody.Ext.Debug?> =
        moshi.adapter<RtbResponseBody.Ext.Debug?>(
            RtbResponseBody.Ext.Debug::class.java,
            emptySet(), "debug"
        )

    val nullableStringAnyMapAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
            "errors"
        )

    val nullablePrebidAdapter:
            JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid?> =
        moshi.adapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid?>(
            RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java, emptySet(), "prebid"
        )

    /**
     * Map values use the boxed Integer type because a generic type argument cannot be the
     * primitive int.
     */
    val nullableResponseTimeMillisAdapter: JsonAdapter<Map<String, Int>?> =
        moshi.adapter<Map<String, Int>?>(
            Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
            emptySet(),
            "responseTimeMillis"
        )

    val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tMaxRequest")

    @Volatile
    var constructorRef:
            Constructor<RtbResponseBody.Ext>? = null

    override fun fromJson(reader: JsonReader): RtbResponseBody.Ext? {
        reader.beginObject()
        var debug: RtbResponseBody.Ext.Debug? = null
        var errors: Map<String, Any>? = null
        var prebid: RtbResponseBody.SeatBid.Bid.Ext.Prebid? = null
        var responseTimeMillis: Map<String, Int>? = null
        // Starts at 0 rather than null so that a value can fill the primitive int slot of the
        // reflective constructor when the key is absent. In that case its bit stays set, so the 0
        // is replaced by the default.
        var tMaxRequest: Int? = 0
        // Each branch clears bit n for key index n. A JSON null for debug, errors, prebid or
        // responsetimemillis still clears its bit and stores null.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    debug = nullableDebugAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    errors = nullableStringAnyMapAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    prebid = nullablePrebidAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    responseTimeMillis = nullableResponseTimeMillisAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // A JSON null here throws instead of being stored, because tMaxRequest feeds a
                    // non-null Int parameter.
                    tMaxRequest = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tMaxRequest", "tmaxrequest", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }

        reader.endObject()

        // 0xffffffe0 means all five keys were read, so tMaxRequest came from intAdapter and the !!
        // holds.
        return if (mask0 == 0xffffffe0.toInt()) {
            RtbResponseBody.Ext(
                debug,
                errors,
                prebid,
                responseTimeMillis,
                tMaxRequest!!
            )
        } else {
            // Two primitive int slots follow the four object types: the first is tMaxRequest and
            // the second is the defaults mask, followed by the marker class.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef ?: RtbResponseBody.Ext::class.java.getDeclaredConstructor(
                    RtbResponseBody.Ext.Debug::class.java,
                    Map::class.java,
                    RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }

            // For example, a body with only tmaxrequest clears bit 4 alone, giving mask
            // 0xffffffef. debug, errors, prebid and responseTimeMillis then take their defaults.
            localConstructor.newInstance(
                debug,
                errors,
                prebid,
                responseTimeMillis,
                tMaxRequest,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all five keys in the same order as options. tmaxrequest is always written as a
     * number, while the nullable fields are passed to their adapters even when null.
     */
    override fun toJson(writer: JsonWriter, value_: RtbResponseBody.Ext?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("debug")
        nullableDebugAdapter.toJson(writer, value_.debug)
        writer.name("errors")
        nullableStringAnyMapAdapter.toJson(writer, value_.errors)
        writer.name("prebid")
        nullablePrebidAdapter.toJson(writer, value_.prebid)
        writer.name("responsetimemillis")
        nullableResponseTimeMillisAdapter.toJson(writer, value_.responseTimeMillis)
        writer.name("tmaxrequest")
        intAdapter.toJson(writer, value_.tMaxRequest)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody.Ext)"
}
