/*
 * Converts FinishData to and from a JSON object keyed by the hyphenated names from its @Json
 * annotations. Reading walks the object's keys, matches each against a fixed name table and fills
 * one nullable holder per property, then requires all four before building the object. Writing
 * always emits the same four keys in the same order.
 */
package com.ixtenix.felis.videogallery.core.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoGalleryEvents_Finish_FinishDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoGalleryEvents.Finish.FinishData>() {

    /**
     * The index selectName returns is a name's position in this list, and fromJson's when branches
     * 0 to 3 depend on it, so reordering these names would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pre-rolls",
        "mid-rolls",
        "post-roll",
        "uniqueVideoSecondsPlayed"
    )

    /**
     * One Long adapter serves all four properties, since every property is a Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "preRolls")

    override fun toString(): String =
        "GeneratedJsonAdapter(VideoGalleryEvents.Finish.FinishData)"

    override fun fromJson(reader: JsonReader): VideoGalleryEvents.Finish.FinishData {
        reader.beginObject()

        // Each holder stays null until its key is read, which is how the final step tells an
        // absent key from a present one; if a key repeats, the last value wins.
        var preRolls: Long? = null
        var midRolls: Long? = null
        var postRoll: Long? = null
        var uniqueVideoSecondsPlayed: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null, as in "pre-rolls": null, throws here rather than leaving
                // the holder unset.
                0 -> preRolls =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preRolls", "pre-rolls", reader)

                1 -> midRolls =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("midRolls", "mid-rolls", reader)

                2 -> postRoll =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("postRoll", "post-roll", reader)

                3 -> uniqueVideoSecondsPlayed =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "uniqueVideoSecondsPlayed",
                            "uniqueVideoSecondsPlayed",
                            reader
                        )

                -1 -> {
                    // Index -1 means the key is not in the table; skipping both name and value
                    // lets an extra pair such as "foo": 1 pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key that never appeared fails here, so an object without "post-roll" is rejected even
        // when the other three keys are valid.
        return VideoGalleryEvents.Finish.FinishData(
            preRolls = preRolls ?: throw Util.missingProperty("preRolls", "pre-rolls", reader),
            midRolls = midRolls ?: throw Util.missingProperty("midRolls", "mid-rolls", reader),
            postRoll = postRoll ?: throw Util.missingProperty("postRoll", "post-roll", reader),
            uniqueVideoSecondsPlayed = uniqueVideoSecondsPlayed
                ?: throw Util.missingProperty(
                    "uniqueVideoSecondsPlayed",
                    "uniqueVideoSecondsPlayed",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoGalleryEvents.Finish.FinishData?) {
        if (value_ == null) {
            // Null is refused outright; a nullable value needs the nullSafe wrapper, which handles
            // null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // For preRolls 1, midRolls 2, postRoll 0 and 30 seconds played, this writes
        // {"pre-rolls":1,"mid-rolls":2,"post-roll":0,"uniqueVideoSecondsPlayed":30}.
        writer.beginObject()
        writer.name("pre-rolls")
        longAdapter.toJson(writer, value_.preRolls)

        writer.name("mid-rolls")
        longAdapter.toJson(writer, value_.midRolls)

        writer.name("post-roll")
        longAdapter.toJson(writer, value_.postRoll)

        writer.name("uniqueVideoSecondsPlayed")
        longAdapter.toJson(writer, value_.uniqueVideoSecondsPlayed)

        writer.endObject()
    }
}
