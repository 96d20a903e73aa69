/*
 * Converts SpecificSharedPreference to and from a JSON object with the string fields key, group
 * and valueClass. Reading accepts the fields in any order and skips unknown ones. It fails through
 * Moshi's Util helpers when a field is null or absent. Writing emits all three fields in a fixed
 * order and refuses a null object.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpecificSharedPreferenceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpecificSharedPreference>() {
    /**
     * selectName returns the position of a matched name in this list, from 0 for key to 2 for
     * valueClass, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "group", "valueClass")

    /**
     * One String adapter serves all three fields; the last argument is only the field name Moshi
     * reports in its errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SpecificSharedPreference)"

    override fun fromJson(reader: JsonReader): SpecificSharedPreference {
        // Each field starts as null so that a missing one can be detected after the loop; a
        // repeated name overwrites the earlier value.
        var key: String? = null
        var group: String? = null
        var valueClass: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "key", "key", reader
                )
                1 -> group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "group", "group", reader
                )
                2 -> valueClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "valueClass", "valueClass", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required, so an object such as {"key":"a","group":"IAB_TCF"} fails here
        // with valueClass reported missing.
        return SpecificSharedPreference(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            group = group ?: throw Util.missingProperty("group", "group", reader),
            valueClass = valueClass ?: throw Util.missingProperty(
                "valueClass",
                "valueClass",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SpecificSharedPreference?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always holds all three fields, in the order key, group, valueClass.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("valueClass")
        stringAdapter.toJson(writer, value.valueClass)
        writer.endObject()
    }
}
