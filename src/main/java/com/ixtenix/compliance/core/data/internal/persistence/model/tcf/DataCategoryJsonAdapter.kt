/*
 * Reads and writes DataCategory as a JSON object with a required int id, a required string name
 * and an optional string description. fromJson collects the values into locals and tracks in a
 * bitmask whether description was seen. If it was, it calls the constructor directly; if not, it
 * invokes Kotlin's defaults constructor reflectively so the declared default applies. The
 * reflective constructor is looked up once and cached in constructorRef. toJson writes all three
 * keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DataCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DataCategory>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "description")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            setOf(),
            "id",
        )
    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            setOf(),
            "name",
        )
    private val descriptionAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            setOf(),
            "description",
        )

    /**
     * Caches the defaults constructor; concurrent first calls may each look it up and store an
     * equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<DataCategory>? = null

    override fun fromJson(reader: JsonReader): DataCategory {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        // Bits of parameters with defaults that were not read stay set
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    name =
                        nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                }

                2 -> {
                    description = descriptionAdapter.fromJson(reader)
                    // Bit 2 matches description's parameter index, and clearing it tells the
                    // defaults constructor the value was supplied, even when that value is null.
                    // Starting from -1, clearing it gives -1 and 0x4.inv() = -5.
                    mask = mask and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -5 means description was read, so every argument is known; any other value,
        // which can only be -1 here, means description was missing.
        return if (mask == -5) {
            id = id ?: throw Util.missingProperty("id", "id", reader)
            name = name ?: throw Util.missingProperty("name", "name", reader)

            DataCategory(
                id = id,
                name = name,
                description = description,
            )
        } else {
            // The parameter list is the three properties, then the int mask, then the marker
            // argument, which is passed as null.
            val localConstructor: Constructor<DataCategory> =
                this.constructorRef ?: DataCategory::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The required-field checks run after the constructor lookup, so a missing id or name
            // still throws missingProperty.
            id = id ?: throw Util.missingProperty("id", "id", reader)
            name = name ?: throw Util.missingProperty("name", "name", reader)
            localConstructor.newInstance(
                id,
                name,
                description,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DataCategory?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DataCategory)"
}
