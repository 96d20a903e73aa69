/*
 * Reads and writes SubjectPreference as a JSON object with the keys "v", "t" and "r". Version and
 * timestamp are required: an absent key raises missingProperty, and a JSON null raises
 * unexpectedNull. Result may be absent, and then the Kotlin defaults constructor supplies its
 * declared default. That constructor is looked up by reflection once and kept in a volatile field.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class SubjectPreferenceJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubjectPreference>() {
    /**
     * Indices 0, 1 and 2 route to version, timestamp and result in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("v", "t", "r")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),
            "version")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    private val nullableMutableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "result")

    @Volatile
    private var constructorRef: Constructor<SubjectPreference>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SubjectPreference)"

    override fun fromJson(reader: JsonReader): SubjectPreference {
        var version: String? = null
        var timestamp: Long? = null
        var result: Map<String, Any?>? = null
        // Only result has a default, so only bit 2, its parameter position, is ever cleared here;
        // version and timestamp are tracked by whether they are still null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // v
                    version = stringAdapter.fromJson(reader)
                    if (version == null) throw unexpectedNull("version", "v", reader)
                }
                1 -> {
                    // t
                    timestamp = longAdapter.fromJson(reader).also { if (it == null) throw unexpectedNull("timestamp", "t", reader) }
                }
                2 -> {
                    // r
                    result = nullableMutableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffb means bit 2 was cleared, so "r" was read and the plain constructor
        // can be used, after the required fields are checked.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (version == null) {
                // missingProperty reports a key that never appeared, unlike unexpectedNull, which
                // reports a key whose value was null.
                throw missingProperty("version", "v", reader)
            }
            @Suppress("UNCHECKED_CAST")
            return SubjectPreference(
                version,
                timestamp ?: throw missingProperty("timestamp", "t", reader),
                result
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                SubjectPreference::class.java.getDeclaredConstructor(
                    String::class.java, Long::class.javaPrimitiveType, MutableMap::class.java,
                    Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // This runs only when "r" was absent, so bit 2 stays set and result takes its default;
            // bits 0 and 1 are also set, but the constructor does not check them because those
            // parameters have no defaults.
            return localConstructor.newInstance(
                version ?: throw missingProperty("version", "v", reader),
                timestamp ?: throw missingProperty("timestamp", "t", reader),
                result,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the keys in the order v, t, r; a null value throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SubjectPreference?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("v")
        stringAdapter.toJson(writer, value.version)
        writer.name("t")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("r")
        nullableMutableMapOfStringAnyAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
