/*
 * Reads and writes Purpose as a JSON object through Moshi. fromJson loops over the names and hands
 * each value to the adapter for its type. It rejects JSON nulls for the non-null properties and
 * clears a mask bit for each defaulted property it reads. After the object closes, it checks that
 * id and name arrived. It then builds Purpose either directly or through the defaults constructor
 * chosen by the mask.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class PurposeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Purpose>() {
    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this exact order. Any other name yields -1.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "illustrations",
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "description")

    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "illustrations",
    )

    @Volatile
    private var constructorRef: Constructor<Purpose>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Purpose)"

    override fun fromJson(reader: JsonReader): Purpose {
        // Bit n stands for constructor parameter n. Only bits 2 (description) and 3
        // (illustrations) are ever cleared, because only those have defaults.
        var mask0 = -1

        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var illustrations: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null for id fails here with unexpectedNull, whereas a missing id
                    // fails later with missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // A JSON null is accepted for description and still counts as present.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    illustrations = listOfStringAdapter.fromJson(reader)
                    // illustrations has a default but is non-null, so an explicit null is rejected
                    // rather than replaced by the empty list.
                    if (illustrations == null) {
                        throw Util.unexpectedNull(
                            "illustrations",
                            "illustrations",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 has bits 2 and 3 clear, so both defaulted properties appeared. If only
        // description appeared, mask0 is 0xfffffffb. Bit 3 then stays set, and the else branch
        // lets illustrations default to an empty list.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters are present
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else {
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader)
                } else {
                    // The cast holds because bit 3 is cleared only after the null check on
                    // illustrations.
                    return Purpose(
                        id = id,
                        name = name,
                        description = description,
                        illustrations = illustrations as List<String>,
                    )
                }
            }
        } else {
            // Looked up once and cached. Its parameters mirror Purpose's four, followed by the Int
            // mask and the marker, which is passed as null.
            val localConstructor = constructorRef ?: Purpose::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else {
                if (name == null) {
                    throw Util.missingProperty(
                        "name",
                        "name",
                        reader,
                    )
                } else {
                    // A missing description or illustrations arrives here as null and is replaced
                    // by its default because its mask bit is still set.
                    return localConstructor.newInstance(
                        id,
                        name,
                        description,
                        illustrations,
                        mask0,
                        null,
                    )
                }
            }
        }
    }

    /**
     * Writes all four names in declaration order. A null Purpose throws instead of being written
     * as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Purpose?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("illustrations")
        listOfStringAdapter.toJson(writer, value_.illustrations)
        writer.endObject()
    }
}
