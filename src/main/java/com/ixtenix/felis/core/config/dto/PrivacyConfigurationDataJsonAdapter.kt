/*
 * Converts PrivacyConfigurationData to and from a JSON object whose only known key, "sCCO", holds
 * a nullable boolean. fromJson walks the object's keys and skips any unknown key. It records in a
 * bit mask whether "sCCO" was read. If the key was present, the primary constructor is called
 * directly. Otherwise a reflectively found constructor receives the mask, so the parameter can
 * take its declared default. toJson rejects a null value and always writes the key, even when the
 * flag is null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrivacyConfigurationDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrivacyConfigurationData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sCCO")

    /**
     * Looked up on first need and cached. Volatile makes a constructor stored by one thread
     * visible to others; a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrivacyConfigurationData>? = null

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showCountryCodeOverride")

    override fun fromJson(reader: JsonReader): PrivacyConfigurationData {
        reader.beginObject()

        var showCountryCodeOverride: Boolean? = null
        // Every bit starts set, meaning "use the default". Bit 0 stands for
        // showCountryCodeOverride and is cleared once the key is read: -1 and ~1 gives -2.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null still counts as supplied, so it clears the bit and overrides any
                    // default. A repeated key keeps the last value.
                    showCountryCodeOverride = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()

        // -2 means only bit 0 was cleared, so the read value, even null, goes straight to the
        // primary constructor.
        if (mask == -2) {
            return PrivacyConfigurationData(showCountryCodeOverride)
        }

        val ctor = constructorRef ?: PrivacyConfigurationData::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Bit 0 is still set here, which tells the constructor to apply the default. The trailing
        // null fills the marker parameter.
        return ctor.newInstance(showCountryCodeOverride, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PrivacyConfigurationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sCCO")
        nullableBooleanAdapter.toJson(writer, value.showCountryCodeOverride)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PrivacyConfigurationData)"
}
