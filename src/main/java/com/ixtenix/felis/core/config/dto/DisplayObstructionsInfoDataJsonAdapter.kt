/*
 * Converts DisplayObstructionsInfoData to and from a JSON object whose short keys "oA", "os" and
 * "o" hold the override flag, the obstruction list and the orientation. fromJson collects each
 * value into a nullable local while walking the object, and builds the result only after
 * endObject, so key order in the input does not matter. All three properties are required, and
 * toJson always writes all three in the same order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class DisplayObstructionsInfoDataJsonAdapter(moshi: Moshi): JsonAdapter<DisplayObstructionsInfoData>() {
    /**
     * Option indexes 0, 1 and 2 must stay in step with the when branches in fromJson; reordering
     * these names without the branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oA", "os", "o")
    private val overrideApiAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "overrideApi")
    private val obstructionsAdapter: JsonAdapter<List<DisplayObstructionData>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, DisplayObstructionData::class.java), emptySet(), "obstructions")
    private val orientationAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orientation")
    override fun fromJson(reader: JsonReader): DisplayObstructionsInfoData {
        var overrideApi: Boolean? = null
        var obstructions: List<DisplayObstructionData>? = null
        var orientation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; an unknown key yields -1, and both its
            // name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here at once, while an absent key fails only after
                // endObject, through missingProperty.
                0 -> overrideApi = overrideApiAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overrideApi", "oA", reader)
                1 -> obstructions = obstructionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("obstructions", "os", reader)
                2 -> orientation = orientationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orientation", "o", reader)
            }
        }
        reader.endObject()
        return DisplayObstructionsInfoData(
            overrideApi = overrideApi ?: throw Util.missingProperty("overrideApi", "oA", reader),
            obstructions = obstructions ?: throw Util.missingProperty("obstructions", "os", reader),
            orientation = orientation ?: throw Util.missingProperty("orientation", "o", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DisplayObstructionsInfoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oA")
        overrideApiAdapter.toJson(writer, value.overrideApi)
        writer.name("os")
        obstructionsAdapter.toJson(writer, value.obstructions)
        writer.name("o")
        orientationAdapter.toJson(writer, value.orientation)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("DisplayObstructionsInfoData")
        append(')')
    }
}
