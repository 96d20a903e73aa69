/*
 * Converts Overflow to and from a JSON object for Moshi. fromJson walks the object's names and
 * reads httpGetLimit through the boxed Int adapter. It records in a bit mask whether that name
 * appeared, and the mask then picks either the plain constructor or the defaults constructor.
 * toJson writes the single property back.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

internal class OverflowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Overflow>() {
    private val options = JsonReader.Options.of(
        "httpGetLimit",
    )

    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "httpGetLimit")

    @Volatile
    private var constructorRef: Constructor<Overflow>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Overflow)"

    override fun fromJson(reader: JsonReader): Overflow {
        // Every bit starts set, and a set bit means that parameter was not read and takes its
        // default.
        var mask0 = -1

        var httpGetLimit: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    httpGetLimit = intAdapter.fromJson(reader)
                    // Clears bit 0, the httpGetLimit bit. An explicit JSON null also clears it and
                    // leaves the value null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is ever cleared, so 0xfffffffe means httpGetLimit appeared and the plain
        // constructor is enough.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters are present
            return Overflow(
                httpGetLimit = httpGetLimit,
            )
        } else {
            // The defaults constructor is looked up once and cached in constructorRef. The mask
            // tells it which parameters to default, and the trailing marker argument is passed as
            // null.
            val localConstructor = constructorRef ?:
            Overflow::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                httpGetLimit,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Overflow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("httpGetLimit")
        intAdapter.toJson(writer, value_.httpGetLimit)
        writer.endObject()
    }
}
