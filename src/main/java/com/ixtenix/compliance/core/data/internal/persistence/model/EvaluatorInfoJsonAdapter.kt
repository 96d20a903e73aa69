/*
 * Moshi adapter that reads and writes EvaluatorInfo objects keyed "id" and "p". fromJson collects
 * the fields into locals and tracks in a bit mask whether "p" appeared. It then picks either the
 * plain constructor or the defaults-aware synthetic one. toJson always writes both keys.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class EvaluatorInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EvaluatorInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "p")

    private val evaluatorIdAdapter: JsonAdapter<Evaluators> = moshi.adapter(
        Evaluators::class.java, emptySet(),
        "id"
    )

    private val parametersAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java, String::class.java
        ),
        emptySet(),
        "parameters"
    )

    /**
     * Synthetic constructor, looked up the first time it is needed and then cached. It is volatile
     * so other threads see the cached reference, and a race only repeats the lookup.
     */
    @Volatile
    @Suppress("ktlint:standard:property-naming")
    private var constructorRef: Constructor<EvaluatorInfo>? = null

    override fun fromJson(reader: JsonReader): EvaluatorInfo {
        var evaluatorId: Evaluators? = null
        var parameters: Map<String, String>? = null
        // All bits set means every defaultable parameter is still missing; the bit with value 2
        // stands for parameters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for "id" fails here, while an absent "id" fails later
                // through missingProperty.
                0 ->
                    evaluatorId = evaluatorIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id", "id", reader
                        )

                1 -> {
                    parameters = parametersAdapter.fromJson(reader)
                    // Clearing bit 2 turns -1 into -3, recording that "p" was present even if its
                    // value was null.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // A value of -3 means "p" was seen, so the normal constructor takes parameters as read.
        // Otherwise mask0 stays -1 and the synthetic constructor applies the declared default for
        // parameters.
        return if (mask0 == -3) {
            EvaluatorInfo(
                id = evaluatorId ?: throw Util.missingProperty("id", "id", reader),
                parameters = parameters
            )
        } else {
            val localConstructor = constructorRef ?: (EvaluatorInfo::class.java.getDeclaredConstructor(
                Evaluators::class.java,
                MutableMap::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
            localConstructor.newInstance(
                evaluatorId ?: throw Util.missingProperty("id", "id", reader),
                parameters,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: EvaluatorInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        evaluatorIdAdapter.toJson(writer, value.id)
        writer.name("p")
        // Key "p" is written even when parameters is null; whether that becomes a JSON null
        // depends on parametersAdapter.
        parametersAdapter.toJson(writer, value.parameters)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 45) {
        append("GeneratedJsonAdapter(").append("EvaluatorInfo").append(')')
    }
}
