/*
 * Turns JSON objects with short keys into Ad values and back, handing the nested aC object to an
 * AdConfig adapter from the supplied Moshi. fromJson reads each known key, clears a mask bit for
 * each optional key it sees, and skips unknown keys. aC is required: an explicit null fails at
 * once, and a missing key fails after the object closes. The mask then picks either the public
 * constructor or the cached reflective defaults constructor. toJson writes all five keys in a
 * fixed order.
 */
package com.ixtenix.felis.core.config.dto

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/** Generated JSON adapter for [Ad], reading and writing its short JSON keys. */
class AdJsonAdapter(moshi: Moshi) : JsonAdapter<Ad>() {

    override fun toString(): String = "GeneratedJsonAdapter(Ad)"
    private val options: JsonReader.Options =
        JsonReader.Options.of("sTAID", "aC", "iRWT", "vRWT", "sALWT")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "soomlaTrackingAppId")

    private val adConfigAdapter: JsonAdapter<AdConfig> =
        moshi.adapter(AdConfig::class.java, emptySet(), "adConfig")

    /**
     * One boxed Int adapter serves all three timeout keys: iRWT, vRWT and sALWT.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "interstitialRestartWaterfallTimeoutSeconds")

    @Volatile private var constructorRef: Constructor<Ad>? = null

    @Suppress("UncheckedCast")
    override fun fromJson(reader: JsonReader): Ad {
        reader.beginObject()
        var soomlaTrackingAppId_: String? = null
        var adConfig_: AdConfig? = null
        var interstitialRestartWaterfallTimeoutSeconds_: Int? = null
        var videoRestartWaterfallTimeoutSeconds_: Int? = null
        var splashAdLoadWaitTimeSeconds_: Int? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    soomlaTrackingAppId_ = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    // No mask bit is cleared here because adConfig has no default, so bit 2 stays
                    // set. An input such as {"aC": null} throws unexpectedNull right away.
                    adConfig_ = adConfigAdapter.fromJson(reader) ?: throw unexpectedNull("adConfig", "aC", reader)
                }
                2 -> {
                    interstitialRestartWaterfallTimeoutSeconds_ = intAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    videoRestartWaterfallTimeoutSeconds_ = intAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }
                4 -> {
                    splashAdLoadWaitTimeSeconds_ = intAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }
            }
        }
        reader.endObject()
        // -30 is -1 with bits 1, 4, 8 and 16 cleared, meaning every optional key was seen. Bit 2
        // for adConfig is never cleared, so the full mask is -30 rather than -32.
        if (mask0 == -30) {
            return Ad(
                soomlaTrackingAppId = soomlaTrackingAppId_,
                adConfig = adConfig_ ?: throw missingProperty("adConfig", "aC", reader),
                interstitialRestartWaterfallTimeoutSeconds = interstitialRestartWaterfallTimeoutSeconds_,
                videoRestartWaterfallTimeoutSeconds = videoRestartWaterfallTimeoutSeconds_,
                splashAdLoadWaitTimeSeconds = splashAdLoadWaitTimeSeconds_)
        } else {
            // Same shape as the AdConfig case: the five fields, the int mask, and a null marker.
            // The set bit for adConfig has no effect because that parameter has no default.
            @Suppress("DEPRECATION")
            val localConstructor = constructorRef ?:
                Ad::class.java.getDeclaredConstructor(
                    String::class.java,
                    AdConfig::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).let {
                    constructorRef = it
                    it
                }
            return localConstructor.newInstance(
                soomlaTrackingAppId_,
                adConfig_ ?: throw missingProperty("adConfig", "aC", reader),
                interstitialRestartWaterfallTimeoutSeconds_,
                videoRestartWaterfallTimeoutSeconds_,
                splashAdLoadWaitTimeSeconds_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Ad?) {
        // Callers holding a nullable Ad must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sTAID")
        stringAdapter.toJson(writer, value_.soomlaTrackingAppId)

        writer.name("aC")
        adConfigAdapter.toJson(writer, value_.adConfig)

        writer.name("iRWT")
        intAdapter.toJson(writer, value_.interstitialRestartWaterfallTimeoutSeconds)

        writer.name("vRWT")
        intAdapter.toJson(writer, value_.videoRestartWaterfallTimeoutSeconds)

        writer.name("sALWT")
        intAdapter.toJson(writer, value_.splashAdLoadWaitTimeSeconds)

        writer.endObject()
    }
}
