/*
 * Reads and writes a Tracker as a JSON object holding only elapsedTime, so the transient startTime
 * is never stored. fromJson records in mask0 whether the key appeared, then calls the constructor
 * directly or through a cached reflective constructor that supplies the default; toJson writes the
 * single key.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tracker>() {
    /**
     * selectName yields 0 for elapsedTime and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("elapsedTime")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "elapsedTime")

    @Volatile
    private var constructorRef: Constructor<Tracker>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Tracker)"

    override fun fromJson(reader: JsonReader): Tracker {
        var elapsedTime: Long = 0
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    elapsedTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("elapsedTime", "elapsedTime", reader)
                    // Clears bit 0, so mask0 becomes 0xfffffffe, the value tested after the loop.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an empty object mask0 stays -1, so the reflective path runs and elapsedTime gets its
        // default of 0.
        if (mask0 == 0xfffffffe.toInt()) {
            // Every parameter was present, so the constructor can be called directly.
            return Tracker(elapsedTime)
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<Tracker> = this.constructorRef
                ?: Tracker::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bit 0 still being set tells the constructor to ignore the passed 0; the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(elapsedTime, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Tracker?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("elapsedTime")
        longAdapter.toJson(writer, value.elapsedTime)
        writer.endObject()
    }
}
