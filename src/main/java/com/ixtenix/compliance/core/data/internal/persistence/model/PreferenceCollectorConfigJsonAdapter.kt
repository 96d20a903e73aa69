/*
 * Moshi adapter for PreferenceCollectorConfig, in which both fields are required strings. fromJson
 * gathers "screenId" and "background" into locals, skipping unknown keys, and then builds the
 * object through its primary constructor. toJson writes both keys back in that order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@OptIn(ExperimentalStdlibApi::class)
class PreferenceCollectorConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceCollectorConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("screenId", "background")

    /**
     * One String adapter serves both fields, in fromJson and in toJson alike.
     */
    private val screenIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "screenId"
    )

    override fun fromJson(reader: JsonReader): PreferenceCollectorConfig {
        var screenId: String? = null
        var background: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    screenId = screenIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "screenId", "screenId", reader
                        )

                // An explicit JSON null fails at once through unexpectedNull, which names the
                // field and the reader's path.
                1 ->
                    background = screenIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "background", "background", reader
                        )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty turns that into an
        // error; screenId is checked first.
        return PreferenceCollectorConfig(
            screenId = screenId ?: throw Util.missingProperty("screenId", "screenId", reader),
            background = background ?: throw Util.missingProperty("background", "background", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PreferenceCollectorConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("screenId")
        screenIdAdapter.toJson(writer, value.screenId)
        writer.name("background")
        screenIdAdapter.toJson(writer, value.background)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 61) {
        append("GeneratedJsonAdapter(").append("PreferenceCollectorConfig").append(')')
    }
}
