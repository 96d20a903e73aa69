/*
 * Converts AnrWatchDogData to and from JSON under the short keys t, a and mTLF. fromJson uses the
 * bit mask mask0 to record which of the two defaulted parameters the input supplied. When both
 * were supplied it calls the normal constructor; otherwise it calls the Kotlin default-argument
 * constructor, which it finds by reflection once and keeps in constructorRef, so that missing
 * fields take their declared defaults. toJson writes all three keys.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class AnrWatchDogDataJsonAdapter(moshi: Moshi) : JsonAdapter<AnrWatchDogData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("t", "a", "mTLF")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
        emptySet(), "threshold")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "action")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "memoryTrimLevelFilters")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; a race between
     * threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AnrWatchDogData>? = null

    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("AnrWatchDogData").append(')')
    }

    public override fun fromJson(reader: JsonReader): AnrWatchDogData {
        var threshold: Long? = null
        var action: Int? = 0
        var memoryTrimLevelFilters: List<Int>? = null
        // All bits set means every default still applies; bit 1 stands for action and bit 2 for
        // the list, and each bit is cleared once its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    threshold = longAdapter.fromJson(reader)
                    if (threshold == null) {
                        throw Util.unexpectedNull("threshold", "t", reader)
                    }
                }
                1 -> {
                    action = intAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "a", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null is accepted and clears the bit, so the null is passed as
                    // given rather than defaulted.
                    memoryTrimLevelFilters = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both bits cleared the mask equals 0xfffffff9, so input holding all three keys takes
        // the plain constructor, while input with only t leaves mask0 at -1 and takes the else
        // branch.
        return if (mask0 == 0xfffffff9.toInt()) {
            AnrWatchDogData(
                threshold = threshold ?: throw Util.missingProperty("threshold", "t", reader),
                action = action!!,
                memoryTrimLevelFilters = memoryTrimLevelFilters
            )
        } else {
            // The looked-up constructor takes the three fields, then the mask, then a marker
            // argument passed as null; set bits make it use the defaults, so {"t":5} passes mask
            // -1 and produces action 0 and a null list.
            val localConstructor: Constructor<AnrWatchDogData> = this.constructorRef ?:
            AnrWatchDogData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Call a synthetic constructor directly
            localConstructor.newInstance(
                threshold ?: throw Util.missingProperty("threshold", "t", reader),
                action,
                memoryTrimLevelFilters,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: AnrWatchDogData?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("t")
        longAdapter.toJson(writer, value_.threshold)
        writer.name("a")
        intAdapter.toJson(writer, value_.action)
        writer.name("mTLF")
        nullableListOfIntAdapter.toJson(writer, value_.memoryTrimLevelFilters)
        writer.endObject()
    }
}
