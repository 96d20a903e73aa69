/*
 * Turns JSON objects with short keys into AdConfig values and back. fromJson walks the object
 * once, matches each name against the options table, reads the value with one of three delegate
 * adapters from the supplied Moshi, and clears one mask bit for each key it sees. After the object
 * closes, the mask picks the path. When all five keys appeared, it calls the public constructor.
 * Otherwise it calls Kotlin's defaults constructor, found by reflection and cached, so absent
 * fields take their declared defaults. toJson writes the five keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import java.lang.reflect.Constructor
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Generated JSON adapter for [AdConfig], reading and writing its short JSON keys. */
class AdConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfig>() {

    override fun toString(): String = "GeneratedJsonAdapter(AdConfig)"
    /**
     * The key order here fixes the indexes that selectName returns: 0 is iTs through 4 is iSTs,
     * matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("iTs", "iPTs", "fIPT", "fIPSS", "iSTs")

    /**
     * Shared by both integer list fields, iTs and iPTs, even though its lookup names only the
     * first.
     */
    private val intListAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType,
            ), emptySet(), "interstitialTimeoutsSecs")

    /**
     * Shared by fIPT and fIPSS; the Int is boxed, so a JSON null reads as null.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "interstitialInitialSilenceTimeSecs")

    private val transitionListAdapter: JsonAdapter<List<Transition>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Transition::class.java,
            ), emptySet(), "validTransitionList")

    @Volatile private var constructorRef: Constructor<AdConfig>? = null

    @Suppress("UncheckedCast")
    override fun fromJson(reader: JsonReader): AdConfig {
        reader.beginObject()
        var interstitialTimeoutsSecs_: List<Int>? = null
        var interstitialPreloadTimeoutsSecs_: List<Int>? = null
        var interstitialInitialSilenceTimeSecs_: Int? = null
        var interstitialInitialSilenceSessions_: Int? = null
        var validTransitionList_: List<Transition>? = null
        // All bits start set, and a set bit means "use the default". Reading iTs and then fIPT
        // clears bits 1 and 4, leaving -6.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // JSON do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    interstitialTimeoutsSecs_ = intListAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through instead of the default.
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    interstitialPreloadTimeoutsSecs_ = intListAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    interstitialInitialSilenceTimeSecs_ = intAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    interstitialInitialSilenceSessions_ = intAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }
                4 -> {
                    validTransitionList_ = transitionListAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was present and no default
        // is needed.
        if (mask0 == -32) {
            return AdConfig(
                interstitialTimeoutsSecs = interstitialTimeoutsSecs_,
                interstitialPreloadTimeoutsSecs = interstitialPreloadTimeoutsSecs_,
                interstitialInitialSilenceTimeSecs = interstitialInitialSilenceTimeSecs_,
                interstitialInitialSilenceSessions = interstitialInitialSilenceSessions_,
                validTransitionList = validTransitionList_)
        } else {
            // The parameter types spell out the defaults constructor: the five fields, then an int
            // mask, then a marker that is passed as null.
            @Suppress("DEPRECATION")
            val localConstructor = constructorRef ?:
                AdConfig::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).let {
                    constructorRef = it
                    it
                }
            return localConstructor.newInstance(
                interstitialTimeoutsSecs_,
                interstitialPreloadTimeoutsSecs_,
                interstitialInitialSilenceTimeSecs_,
                interstitialInitialSilenceSessions_,
                validTransitionList_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdConfig?) {
        // Non-null values only; a nullable AdConfig must go through nullSafe(), as the message
        // says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("iTs")
        intListAdapter.toJson(writer, value_.interstitialTimeoutsSecs)

        writer.name("iPTs")
        intListAdapter.toJson(writer, value_.interstitialPreloadTimeoutsSecs)

        writer.name("fIPT")
        intAdapter.toJson(writer, value_.interstitialInitialSilenceTimeSecs)

        writer.name("fIPSS")
        intAdapter.toJson(writer, value_.interstitialInitialSilenceSessions)

        writer.name("iSTs")
        transitionListAdapter.toJson(writer, value_.validTransitionList)

        writer.endObject()
    }
}
