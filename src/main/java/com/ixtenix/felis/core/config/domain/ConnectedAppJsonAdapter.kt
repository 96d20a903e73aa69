/*
 * Converts a ConnectedApp to and from a JSON object through Moshi, reading fields by name and
 * writing them in a fixed order. Both directions share one String adapter and one Boolean adapter,
 * taken from the Moshi instance at construction. fromJson collects each field into a nullable
 * local and builds the object only after the whole JSON object has been read, so unknown names are
 * skipped and all four fields are required.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectedAppJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedApp>() {
    /**
     * selectName returns the index in this order (0 appId, 1 iconUrl, 2 name, 3 autoConnect), so
     * the when branches below must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "iconUrl", "name",
            "autoConnect")

    /**
     * A single String adapter serves appId, iconUrl and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "autoConnect")

    override fun toString(): String = "GeneratedJsonAdapter(ConnectedApp)"

    override fun fromJson(reader: JsonReader): ConnectedApp {
        reader.beginObject()
        var appId: String? = null
        var iconUrl: String? = null
        var name: String? = null
        var autoConnect: Boolean? = null
        while (reader.hasNext()) {
            // An explicit JSON null for any known field throws at once, while a field repeated in
            // the input keeps its last value.
            when (reader.selectName(options)) {
                0 -> appId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("appId", "appId", reader)
                1 -> iconUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("iconUrl", "iconUrl", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                3 -> autoConnect = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("autoConnect", "autoConnect", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the input throws here, after the object is fully consumed; for
        // example, {"appId":"a"} fails on iconUrl, the first missing field checked.
        return ConnectedApp(
                appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                autoConnect = autoConnect ?: throw Util.missingProperty("autoConnect", "autoConnect",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectedApp?) {
        // A null value is rejected instead of being written as JSON null, so callers that need
        // nulls must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("autoConnect")
        booleanAdapter.toJson(writer, value.autoConnect)
        writer.endObject()
    }
}
