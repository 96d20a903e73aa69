/*
 * Serializes a Video to a JSON object with seven keys and rebuilds it from one. fromJson looks up
 * each name in the options table, hands the value to a String, Long, Set<Int> or Boolean adapter
 * and clears one bit of mask0 per constructor parameter found. Bit positions follow the
 * constructor's parameter order, so the transient parameters at positions 4 to 7 and 11 are never
 * cleared. It then uses the direct constructor when all seven keys appeared and a cached
 * reflective constructor that fills defaults otherwise. toJson writes the same seven keys and no
 * transient property.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Video>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "duration",
        "secondsWatched",
        "maxPointsSeen",
        "playEventSent",
        "finishEventSent",
        "completeEventSent")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "duration")
    /**
     * The element type is the boxed Integer because a generic Set cannot hold primitive ints.
     */
    private val setOfIntegerAdapter: JsonAdapter<Set<Int>> =
        moshi.adapter<Set<Int>>(Types.newParameterizedType(Set::class.java, Integer::class.java),
            emptySet(), "maxPointsSeen")
    /**
     * Shared by the three event-sent flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "playEventSent")

    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Video)"

    override fun fromJson(reader: JsonReader): Video {
        var videoId: String? = null
        var duration: Long = 0
        var secondsWatched: Long = 0
        var maxPointsSeen: Set<Int>? = null
        var playEventSent: Boolean = false
        var finishEventSent: Boolean = false
        var completeEventSent: Boolean = false
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoId = stringAdapter.fromJson(reader)
                    // Bits follow the constructor parameter order, so videoId is bit 0, duration
                    // bit 1 and maxPointsSeen bit 3.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    duration = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    secondsWatched = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("secondsWatched", "secondsWatched", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for maxPointsSeen throws, while a null id is kept.
                    maxPointsSeen = setOfIntegerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxPointsSeen", "maxPointsSeen", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    playEventSent = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playEventSent", "playEventSent", reader)
                    // The bits jump from 3 to 8 because bits 4 to 7 belong to lastPosition,
                    // playlistId, playSource and previousVideoId, which are never read from JSON.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                5 -> {
                    finishEventSent = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("finishEventSent", "finishEventSent", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                6 -> {
                    completeEventSent = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("completeEventSent", "completeEventSent", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key and its whole value so that extra fields do not
                    // fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff8f0 has bits 0 to 3 and 8 to 10 cleared, one for each serialized parameter; JSON
        // without finishEventSent leaves bit 9 set, giving 0xfffffaf0, so the else branch runs. In
        // the direct call, the omitted transient arguments take their defaults, such as
        // lastPosition Long.MAX_VALUE.
        if (mask0 == 0xfffff8f0.toInt()) {
            // Every serialized parameter was present, so the constructor can be called directly.
            return Video(
                videoId = videoId,
                duration = duration,
                secondsWatched = secondsWatched,
                maxPointsSeen = maxPointsSeen as MutableSet<Int>,
                playEventSent = playEventSent,
                finishEventSent = finishEventSent,
                completeEventSent = completeEventSent
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<Video> = this.constructorRef
                ?: Video::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, MutableSet::class.java, Long::class.javaPrimitiveType,
                    String::class.java, VideoGalleryTracker.PlaySource::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The 0L, the three nulls and the last false go to the transient parameters, whose
            // bits stay set in mask0, so the constructor uses their defaults and gives
            // lastPosition Long.MAX_VALUE and playSource PlayButton rather than 0 and null.
            return localConstructor.newInstance(videoId, duration, secondsWatched, maxPointsSeen, 0L, null, null,
                null, playEventSent, finishEventSent, completeEventSent, false, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Video?) {
        // A null value throws; callers that may pass null need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.videoId)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("secondsWatched")
        longAdapter.toJson(writer, value.secondsWatched)
        writer.name("maxPointsSeen")
        setOfIntegerAdapter.toJson(writer, value.maxPointsSeen)
        writer.name("playEventSent")
        booleanAdapter.toJson(writer, value.playEventSent)
        writer.name("finishEventSent")
        booleanAdapter.toJson(writer, value.finishEventSent)
        writer.name("completeEventSent")
        booleanAdapter.toJson(writer, value.completeEventSent)

        // Transient properties such as playing are not written, so a round trip resets them to
        // their defaults.
        writer.endObject()
    }
}
