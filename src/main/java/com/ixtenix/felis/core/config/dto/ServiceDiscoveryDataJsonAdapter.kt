/*
 * Reads and writes ServiceDiscoveryData as a JSON object with keys bUs, eUs and aTUs, all three
 * going through one StringOnlyList adapter. Unlike the RemoteConfigData adapter it keeps no mask,
 * because every property is nullable and no default is involved: an absent key simply leaves null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.json.StringOnlyList

class ServiceDiscoveryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceDiscoveryData>() {

    /**
     * Indexes 0, 1 and 2 match the when branches in fromJson, so the order here must stay in step
     * with them.
     */
    private val options = JsonReader.Options.of(
        "bUs", "eUs", "aTUs"
    )

    /**
     * Shared by all three list properties; it is public, unlike the options table.
     */
    val stringListAdapter = moshi.adapter<StringOnlyList>(
        StringOnlyList::class.java,
        emptySet(),
        "baseUrls"
    )

    override fun fromJson(reader: JsonReader): ServiceDiscoveryData {
        var baseUrls: StringOnlyList? = null
        var eventsUrls: StringOnlyList? = null
        var navidadEventsUrls: StringOnlyList? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the unknown name and its value keeps the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    baseUrls = stringListAdapter.fromJson(reader)
                }

                1 -> {
                    eventsUrls = stringListAdapter.fromJson(reader)
                }

                2 -> {
                    navidadEventsUrls = stringListAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Absent keys reach the constructor as null. A repeated key keeps the last value read.
        return ServiceDiscoveryData(
            baseUrls = baseUrls,
            eventsUrls = eventsUrls,
            navidadEventsUrls = navidadEventsUrls
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceDiscoveryData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key names match the options table, so the output round-trips through fromJson.
        writer.beginObject()
        writer.name("bUs")
        stringListAdapter.toJson(writer, value.baseUrls)
        writer.name("eUs")
        stringListAdapter.toJson(writer, value.eventsUrls)
        writer.name("aTUs")
        stringListAdapter.toJson(writer, value.navidadEventsUrls)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServiceDiscoveryData)".toString()
    }
}
