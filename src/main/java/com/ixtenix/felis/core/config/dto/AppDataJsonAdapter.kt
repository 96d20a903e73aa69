/*
 * Converts AppData to and from a JSON object keyed "iPN" and "cF" using Moshi's streaming reader
 * and writer. fromJson collects each field into a local and builds AppData only after the object
 * closes, so the order of fields in the input does not matter. toJson writes both keys in a fixed
 * order. Both fields go through String adapters obtained once from the Moshi instance at
 * construction.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class AppDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppData>() {
    /**
     * The position of each name in this list is the index selectName returns, so the when branches
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("iPN", "cF")

    private val installerPackageNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "installerPackageName")

    private val certificateFingerprintAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "certificateFingerprint")

    /**
     * Example: {"cF":null,"iPN":"x","extra":1} yields AppData("x", null). If a key is repeated,
     * its last value wins.
     */
    override fun fromJson(reader: JsonReader): AppData {
        var installerPackageName: String? = null
        var certificateFingerprint: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    installerPackageName = installerPackageNameAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent key is caught later
                    // by missingProperty.
                    if (installerPackageName == null) {
                        throw unexpectedNull("installerPackageName", "iPN", reader)
                    }
                }

                1 -> {
                    certificateFingerprint = certificateFingerprintAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return AppData(
            installerPackageName = installerPackageName ?: throw missingProperty("installerPackageName", "iPN", reader),
            certificateFingerprint = certificateFingerprint
        )
    }

    override fun toJson(writer: JsonWriter, value: AppData?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("iPN")
        installerPackageNameAdapter.toJson(writer, value.installerPackageName)
        writer.name("cF")
        certificateFingerprintAdapter.toJson(writer, value.certificateFingerprint)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppData").append(')')
    }
}
