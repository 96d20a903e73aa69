/*
 * Converts PreferenceCollectorData to and from a JSON object keyed t, p, rT and failReason,
 * passing each value to an adapter taken from the supplied Moshi. fromJson records which keys it
 * saw in a bit mask. It then calls either the primary constructor or a reflective defaults
 * constructor that is cached on first use. toJson always writes all four keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PreferenceCollectorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceCollectorData>() {
    /**
     * selectName returns the index in this list, so 0 is t and 3 is failReason; the when branches
     * and mask bits follow that same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "t",
        "p",
        "rT",
        "failReason"
    )

    /**
     * Shared by both String properties: fromJson and toJson use it for failReason as well as for
     * the collector id.
     */
    private val preferenceCollectorIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "preferenceCollectorId")
    private val payloadAdapter: JsonAdapter<PreferenceCollectorPayload?> =
        moshi.adapter(PreferenceCollectorPayload::class.java, emptySet(), "payload")
    private val returnTypeAdapter: JsonAdapter<ReturnType?> =
        moshi.adapter(ReturnType::class.java, emptySet(), "returnType")

    /**
     * Filled on the first read that lacks a key; a race between threads only repeats the lookup,
     * since each thread stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PreferenceCollectorData>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PreferenceCollectorData? {
        reader.beginObject()

        var preferenceCollectorId: String? = null
        var payload: PreferenceCollectorPayload? = null
        var returnType: ReturnType? = null
        var failReason: String? = null
        // One bit per property, cleared when the property is read
        var mask0 = -1
        // A repeated key overwrites the earlier value and clears its bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    preferenceCollectorId = preferenceCollectorIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    payload = payloadAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    returnType = returnTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    failReason = preferenceCollectorIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Keys outside the options list are skipped together with their values, so
                    // extra fields in stored JSON do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor, otherwise the one that fills in defaults
        return if (mask0 == -16) {
            // Reached only when all four keys were read; explicit JSON nulls are passed through as
            // null.
            PreferenceCollectorData(
                preferenceCollectorId = preferenceCollectorId,
                payload = payload,
                returnType = returnType,
                failReason = failReason
            )
        } else {
            // Kotlin's defaults constructor takes the mask as an extra int, and each bit still set
            // makes that parameter take its declared default. Example: with only t and p present,
            // the mask is -1 and not 1 and not 2 = -4, so rT and failReason get their defaults.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<PreferenceCollectorData> = constructorRef
                ?: PreferenceCollectorData::class.java.getDeclaredConstructor(
                    String::class.java,
                    PreferenceCollectorPayload::class.java,
                    ReturnType::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                preferenceCollectorId,
                payload,
                returnType,
                failReason,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PreferenceCollectorData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        preferenceCollectorIdAdapter.toJson(writer, value_.preferenceCollectorId)
        writer.name("p")
        payloadAdapter.toJson(writer, value_.payload)
        writer.name("rT")
        returnTypeAdapter.toJson(writer, value_.returnType)
        writer.name("failReason")
        preferenceCollectorIdAdapter.toJson(writer, value_.failReason)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreferenceCollectorData)"
}
