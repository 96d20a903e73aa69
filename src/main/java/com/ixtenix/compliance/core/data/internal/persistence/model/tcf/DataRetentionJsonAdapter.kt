/*
 * Reads and writes DataRetention as a JSON object with stdRetention, purposes and specialPurposes.
 * fromJson tracks the two map fields in the bitmask mask0. Unless both maps were read, it builds
 * the object through Kotlin's defaults constructor, so an absent map becomes the declared empty
 * map. One map adapter handles both maps, and the reflective constructor is cached in
 * constructorRef after first use. toJson always writes all three keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DataRetentionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DataRetention>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("stdRetention", "purposes", "specialPurposes")

    /**
     * The boxed Integer type lets stdRetention be null, so a missing or null stdRetention simply
     * stays null and raises no error.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            setOf(),
            "stdRetention",
        )
    /**
     * Shared by purposes and specialPurposes, since both have the same Map<String, Int> type.
     */
    private val mapAdapter: JsonAdapter<Map<String, Int>> =
        moshi.adapter<Map<String, Int>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Int::class.javaObjectType,
            ),
            setOf(),
            "purposes",
        )

    @Volatile
    private var constructorRef: Constructor<DataRetention>? = null

    override fun fromJson(reader: JsonReader): DataRetention {
        var stdRetention: Int? = null
        var purposes: Map<String, Int>? = null
        var specialPurposes: Map<String, Int>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No mask bit is cleared here because stdRetention has no default.
                    stdRetention = intAdapter.fromJson(reader)
                }

                1 -> {
                    purposes =
                        mapAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                    // Bit 1 matches the purposes parameter index; an explicit null map throws
                    // instead of falling back to the default.
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    specialPurposes =
                        mapAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "specialPurposes",
                                "specialPurposes",
                                reader,
                            )
                    // Bit 2 matches specialPurposes; with both keys read, mask0 is -1 with 0x2 and
                    // 0x4 cleared, which is -7.
                    mask0 = mask0 and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 as an Int is -7, so the direct call happens only when both maps were read,
        // and the unchecked casts then hold because both locals are non-null.
        return if (mask0 == 0xFFFFFFF9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            DataRetention(
                stdRetention = stdRetention,
                purposes = purposes as Map<String, Int>,
                specialPurposes = specialPurposes as Map<String, Int>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor =
                this.constructorRef ?: DataRetention::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // For example, reading only purposes gives mask0 = -3; bit 2 stays set, so the null
            // specialPurposes is ignored and replaced by emptyMap().
            localConstructor.newInstance(
                stdRetention,
                purposes,
                specialPurposes,
                mask0,
                /* DefaultConstructorMarker = */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DataRetention?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stdRetention")
        intAdapter.toJson(writer, value_.stdRetention)
        writer.name("purposes")
        mapAdapter.toJson(writer, value_.purposes)
        writer.name("specialPurposes")
        mapAdapter.toJson(writer, value_.specialPurposes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DataRetention)"
}
