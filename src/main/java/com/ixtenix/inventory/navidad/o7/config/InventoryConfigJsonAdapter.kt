/*
 * Reads and writes InventoryConfig as a JSON object with the keys "nAV" and "nAC". fromJson
 * ignores unknown keys and clears one mask bit for each key it sees. With both keys present it
 * calls the constructor directly. Otherwise it uses a reflectively found defaults constructor,
 * which is cached after the first lookup. toJson always writes both keys.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InventoryConfigJsonAdapter(moshi: Moshi) : JsonAdapter<InventoryConfig>() {
    /**
     * Index 0 is "nAV" and index 1 is "nAC", matching the branches in fromJson.
     */
    private val options = JsonReader.Options.of("nAV", "nAC")

    /**
     * This adapter is nullable, so "nAV": null is accepted and stored as null.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "navidadVersion")

    private val navidadConfigAdapter =
        moshi.adapter<NavidadInventoryConfig>(NavidadInventoryConfig::class.java, emptySet(), "navidadConfig")

    @Volatile
    private var constructorRef: Constructor<InventoryConfig>? = null

    override fun fromJson(reader: JsonReader): InventoryConfig {
        var navidadVersion: String? = null
        var navidadConfig: NavidadInventoryConfig? = null
        // A bit stays set for each property missing from the JSON, so its default value applies
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    navidadVersion = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit "nAC": null throws. A missing "nAC" instead falls back to the
                    // default NavidadInventoryConfig().
                    navidadConfig = navidadConfigAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("navidadConfig", "nAC", reader)
                    mask = mask and 2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -1 with bits 1 and 2 cleared is -4. If only "nAV" is present, the mask is -2 and the
        // defaults path runs.
        if (mask == -4) {
            return InventoryConfig(
                navidadVersion = navidadVersion,
                navidadConfig = navidadConfig as NavidadInventoryConfig,
            )
        }
        val constructor = constructorRef ?: InventoryConfig::class.java.getDeclaredConstructor(
            String::class.java,
            NavidadInventoryConfig::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // navidadConfig is null when "nAC" was absent. Its mask bit stays set, so the constructor
        // uses the default instead.
        return constructor.newInstance(navidadVersion, navidadConfig, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: InventoryConfig?) {
        // A null value throws instead of writing JSON null.
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("nAV"); stringAdapter.toJson(writer, v.navidadVersion)
        writer.name("nAC"); navidadConfigAdapter.toJson(writer, v.navidadConfig)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InventoryConfig)"
}
