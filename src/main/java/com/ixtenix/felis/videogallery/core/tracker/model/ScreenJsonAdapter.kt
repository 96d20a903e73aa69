/*
 * Converts Screen to and from JSON with Moshi. fromJson reads current and previous through one
 * nullable VideoGalleryTracker.Screen adapter and tracks which of them appeared in a two-bit mask.
 * It builds Screen directly or through the default-arguments constructor, then sets the inherited
 * elapsedTime. toJson writes all three fields in order.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ScreenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Screen>() {
    /**
     * Volatile so that a constructor cached by one thread is visible to others; a race only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Screen>? = null

    /**
     * Indexes 0, 1 and 2 match the cases in fromJson, so the order here must not change on its
     * own.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "current",
            "previous",
            "elapsedTime",
        )

    private val nullableScreenAdapter: JsonAdapter<VideoGalleryTracker.Screen?> =
        moshi.adapter(
            VideoGalleryTracker.Screen::class.java,
            emptySet(),
            "current",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "elapsedTime",
        )

    override fun fromJson(
        reader: JsonReader,
    ): Screen {
        var current: VideoGalleryTracker.Screen? = null
        var previous: VideoGalleryTracker.Screen? = null
        var elapsedTime: Long? = null
        // Each cleared bit marks a constructor parameter read from the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Names outside options give -1 and are skipped along with their values. current and
            // previous accept null, but a null elapsedTime throws.
            when (reader.selectName(options)) {
                0 -> {
                    current = nullableScreenAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    previous = nullableScreenAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> elapsedTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("elapsedTime", "elapsedTime", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result: Screen
        // Reading both fields leaves mask equal to 0x3.inv(). For example, JSON with only current
        // clears bit 0 alone, so the default-arguments constructor sees bit 1 set and gives
        // previous its default of null.
        if (mask == 0x3.inv()) {
            result = Screen(
                current,
                previous,
            )
        } else {
            // Missing values take their defaults through the synthetic default-arguments constructor
            val localConstructor: Constructor<Screen> = constructorRef
                ?: Screen::class.java.getDeclaredConstructor(
                    VideoGalleryTracker.Screen::class.java,
                    VideoGalleryTracker.Screen::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            result = localConstructor.newInstance(
                current,
                previous,
                mask,
                null,
            )
        }
        // elapsedTime is set after construction because it is not a constructor parameter; when it
        // is absent, the object's own value stays.
        result.elapsedTime = elapsedTime ?: result.elapsedTime
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: Screen?,
    ) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        writer.name("current")
        nullableScreenAdapter.toJson(writer, value.current)

        writer.name("previous")
        nullableScreenAdapter.toJson(writer, value.previous)

        writer.name("elapsedTime")
        longAdapter.toJson(writer, value.elapsedTime)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${Screen::class.java.simpleName})"
}
