/*
 * Turns a JSON object with the keys "httpcalls" and "resolvedrequest" into a
 * RtbResponseBody.Ext.Debug and back, handing each value to a nested adapter obtained from the
 * Moshi instance. fromJson records which keys it has seen in a bitmask. When both keys appear it
 * calls the constructor directly; otherwise it calls the Kotlin defaults constructor, found by
 * reflection and cached in debugConstructor. toJson writes both keys every time.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RtbResponseBody_Ext_DebugJsonAdapter(moshi: Moshi) :
    JsonAdapter<RtbResponseBody.Ext.Debug>() {

    /**
     * selectName returns the index of a key in this list, so the order here must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("httpcalls", "resolvedrequest")

    private val httpCallsAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String,
            Any>?>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
        emptySet(), "httpCalls"
    )

    private val resolvedRequestAdapter: JsonAdapter<RtbResponseBody.Ext.Debug.ResolvedRequest?> =
        moshi.adapter<RtbResponseBody.Ext.Debug.ResolvedRequest?>(
            RtbResponseBody.Ext.Debug.ResolvedRequest::class.java,
            emptySet(),
            "resolvedRequest"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody.Ext.Debug)"

    override fun fromJson(
        reader: JsonReader,
    ): RtbResponseBody.Ext.Debug {
        var httpCalls: Map<String, Any>? = null
        var resolvedRequest: RtbResponseBody.Ext.Debug.ResolvedRequest? = null
        // The mask starts with every bit set, and each key found clears its own bit: bit 0 is
        // httpcalls and bit 1 is resolvedrequest.
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    httpCalls = httpCallsAdapter.fromJson(reader)
                    i = (i and 0xFFFFFFFE.toInt())
                }

                1 -> {
                    resolvedRequest = resolvedRequestAdapter.fromJson(reader)
                    i = (i and 0xFFFFFFFD.toInt())
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing both bits gives -4. With only httpcalls present the mask is -2, which takes the
        // reflective branch so that resolvedrequest gets its declared default.
        return if (i == -0x4) {
            RtbResponseBody.Ext.Debug(httpCalls, resolvedRequest)
        } else {
            // This constructor takes the two properties, then the Int mask, then a marker passed
            // as null. Two threads may both look it up, which only repeats the same store.
            val constructor: Constructor<RtbResponseBody.Ext.Debug> = debugConstructor
                ?: (RtbResponseBody.Ext.Debug::class.java.getDeclaredConstructor(
                    MutableMap::class.java,
                    RtbResponseBody.Ext.Debug.ResolvedRequest::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    debugConstructor = it
                })

            constructor.newInstance(httpCalls, resolvedRequest, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RtbResponseBody.Ext.Debug?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("httpcalls")
        httpCallsAdapter.toJson(writer, value.httpCalls)
        writer.name("resolvedrequest")
        resolvedRequestAdapter.toJson(writer, value.resolvedRequest)
        writer.endObject()
    }

    @Volatile
    private var debugConstructor: Constructor<RtbResponseBody.Ext.Debug>? =
        null
}
