/*
 * Converts Ads to and from JSON with Moshi. fromJson walks the object once and records in a bit
 * mask which constructor fields appeared. It then builds Ads through the plain constructor when
 * all four were present, or through Kotlin's default-arguments constructor otherwise, and finally
 * sets the inherited elapsedTime. toJson always writes all five fields in a fixed order, and the
 * reflective constructor is looked up once and cached in constructorRef.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Ads>() {
    /**
     * Volatile so that a constructor cached by one thread is seen by others; concurrent first
     * calls may each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Ads>? = null

    /**
     * Option indexes 0 to 4 are the cases matched in fromJson, so their order must stay in step
     * with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "midRolls",
            "preRoll",
            "postRoll",
            "elapsedTime",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "midRolls",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "preRoll",
        )

    override fun fromJson(
        reader: JsonReader,
    ): Ads {
        var type: String? = null
        var midRolls: Long? = 0L
        var preRoll: Boolean? = false
        var postRoll: Boolean? = false
        var elapsedTime: Long? = null
        // Each cleared bit marks a constructor parameter read from the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and that name and its value are
            // then skipped. An explicit null for midRolls, preRoll, postRoll or elapsedTime
            // throws, while type accepts null.
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    midRolls = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("midRolls", "midRolls", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    preRoll = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preRoll", "preRoll", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    postRoll = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("postRoll", "postRoll", reader)
                    mask = mask and 0x8.inv()
                }
                // elapsedTime clears no mask bit because it is not a constructor parameter.
                4 -> elapsedTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("elapsedTime", "elapsedTime", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result: Ads
        // Bit i stands for constructor parameter i. For example, JSON with only type and preRoll
        // clears bits 0 and 2, so mask is not equal to 0xf.inv(). The default constructor then
        // fills midRolls with 0 and postRoll with false, because bits 1 and 3 are still set.
        if (mask == 0xf.inv()) {
            result = Ads(
                type,
                midRolls!!,
                preRoll!!,
                postRoll!!,
            )
        } else {
            // Missing values take their defaults through the synthetic default-arguments constructor
            val localConstructor: Constructor<Ads> = constructorRef
                ?: Ads::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            result = localConstructor.newInstance(
                type,
                midRolls,
                preRoll,
                postRoll,
                mask,
                null,
            )
        }
        // When elapsedTime was absent, the value the constructed object already holds is kept.
        result.elapsedTime = elapsedTime ?: result.elapsedTime
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: Ads?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("midRolls")
        longAdapter.toJson(writer, value.midRolls)

        writer.name("preRoll")
        booleanAdapter.toJson(writer, value.preRoll)

        writer.name("postRoll")
        booleanAdapter.toJson(writer, value.postRoll)

        writer.name("elapsedTime")
        longAdapter.toJson(writer, value.elapsedTime)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${Ads::class.java.simpleName})"
}
