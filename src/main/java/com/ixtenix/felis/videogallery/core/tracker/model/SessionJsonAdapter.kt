/*
 * Converts Session objects to and from JSON objects through Moshi, using the keys source, url,
 * uniqueVideos, completedVideos, totalPlayTime and elapsedTime. fromJson reads the object in one
 * pass, matches each name against the options table, passes the value to one of three typed
 * adapters and records in mask0 which constructor arguments appeared. It then calls the Session
 * constructor directly or, if an argument was absent, a cached reflective constructor that applies
 * defaults; elapsedTime is assigned afterwards as a property. toJson writes all six keys.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Session>() {
    /**
     * The position of each name is what selectName returns, so this order must match the when
     * branches in fromJson, 0 for source up to 5 for elapsedTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source",
        "url",
        "uniqueVideos",
        "completedVideos",
        "totalPlayTime",
        "elapsedTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "source")
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
        moshi.adapter<Set<String>>(Types.newParameterizedType(MutableSet::class.java,
            String::class.java), emptySet(), "uniqueVideos")
    /**
     * Shared by completedVideos, totalPlayTime and elapsedTime, as the String adapter above is
     * shared by source and url.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "completedVideos")

    @Volatile
    private var constructorRef: Constructor<Session>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Session)"

    override fun fromJson(reader: JsonReader): Session {
        var source: String? = null
        var url: String? = null
        var uniqueVideos: Set<String>? = null
        var completedVideos: Long = 0
        var totalPlayTime: Long = 0
        var elapsedTime: Long? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = stringAdapter.fromJson(reader)
                    // Bit 0 is source, and each later parameter clears the next bit, up to bit 4
                    // (0xffffffef) for totalPlayTime; a repeated key clears the same bit again and
                    // its later value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null here throws, while a null source or url is kept.
                    uniqueVideos = setOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "uniqueVideos", "uniqueVideos", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    completedVideos = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "completedVideos", "completedVideos", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    totalPlayTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalPlayTime", "totalPlayTime", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                // No bit is cleared because elapsedTime is not a constructor parameter; its value
                // is held until the object exists.
                5 -> elapsedTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "elapsedTime", "elapsedTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested or not, so extra keys do not fail
                    // the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: Session
        // 0xffffffe0 is -1 with bits 0 to 4 cleared; JSON lacking url leaves bit 1 set, giving
        // 0xffffffe2, so the else branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every parameter was present, so the constructor can be called directly.
            result = Session(
                source = source,
                url = url,
                uniqueVideos = uniqueVideos as MutableSet<String>,
                completedVideos = completedVideos,
                totalPlayTime = totalPlayTime
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<Session> = this.constructorRef
                ?: Session::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    MutableSet::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter order, then mask0, whose set bits make the
            // constructor use defaults instead of the passed values, then null for the marker
            // parameter.
            result = localConstructor.newInstance(source, url, uniqueVideos, completedVideos, totalPlayTime,
                mask0, null)
        }
        elapsedTime?.let {
            result.elapsedTime = it
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Session?) {
        if (value == null) {
            // Writing null directly throws; callers that may pass null need the nullSafe() wrapper
            // named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("uniqueVideos")
        setOfStringAdapter.toJson(writer, value.uniqueVideos)
        writer.name("completedVideos")
        longAdapter.toJson(writer, value.completedVideos)
        writer.name("totalPlayTime")
        longAdapter.toJson(writer, value.totalPlayTime)
        writer.name("elapsedTime")
        longAdapter.toJson(writer, value.elapsedTime)

        writer.endObject()
    }
}
