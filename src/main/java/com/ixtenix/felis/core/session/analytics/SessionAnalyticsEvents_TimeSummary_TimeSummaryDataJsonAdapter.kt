/*
 * Converts TimeSummaryData to and from a JSON object with eight numeric members through a Moshi
 * JsonAdapter. Reading matches member names against a fixed option table, decodes every value with
 * one shared Long adapter, and builds the data class only after the object closes. Writing emits
 * all eight members in a fixed order. The option table's index order must match the when branches
 * in fromJson, and its strings must match the @Json names on the data class.
 */
package com.ixtenix.felis.core.session.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED
 */
class SessionAnalyticsEvents_TimeSummary_TimeSummaryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionAnalyticsEvents.TimeSummary.TimeSummaryData>() {

    /**
     * selectName returns an index into this list and fromJson's when branches on it, so reordering
     * these names without reordering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "session",
            "video",
            "interstitial",
            "ixbeNia",
            "videoGallery",
            "crossPromo",
            "gameplay",
            "splashAd"
        )
    /**
     * One primitive Long adapter serves all eight fields, because they share a type and carry no
     * qualifier annotations.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "session"
    )

    override fun fromJson(reader: JsonReader): SessionAnalyticsEvents.TimeSummary.TimeSummaryData {
        reader.beginObject()

        // Each slot starts as null, so after the loop a null means the key never appeared, as
        // distinct from any parsed number.
        var sessionTime: Long? = null
        var videoTime: Long? = null
        var interstitialTime: Long? = null
        var ixbeNiaTime: Long? = null
        var videoGalleryTime: Long? = null
        var crossPromoTime: Long? = null
        var gameplayTime: Long? = null
        var splashAdTime: Long? = null
        while (reader.hasNext()) {
            // A key repeated in the input is decoded again, and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys give -1, and both name and value are skipped so the reader
                    // lands on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a known key is rejected here rather than treated as absent:
                // {"session": null} throws at once, while leaving out session fails later, in the
                // constructor call.
                0 -> sessionTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("session", "session", reader)
                1 -> videoTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("video", "video", reader)
                2 -> interstitialTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("interstitial", "interstitial", reader)
                3 -> ixbeNiaTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ixbeNia", "ixbeNia", reader)
                4 -> videoGalleryTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("videoGallery", "videoGallery", reader)
                5 -> crossPromoTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("crossPromo", "crossPromo", reader)
                6 -> gameplayTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gameplay", "gameplay", reader)
                7 -> splashAdTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("splashAd", "splashAd", reader)
            }
        }
        reader.endObject()
        // All eight keys are required, and the first one missing, in constructor-argument order,
        // raises missingProperty.
        return SessionAnalyticsEvents.TimeSummary.TimeSummaryData(
            session = sessionTime ?: throw Util.missingProperty(
                "session",
                "session",
                reader
            ),
            video = videoTime ?: throw Util.missingProperty("video", "video", reader),
            interstitial = interstitialTime ?: throw Util.missingProperty(
                "interstitial",
                "interstitial",
                reader
            ),
            ixbeNia = ixbeNiaTime ?: throw Util.missingProperty(
                "ixbeNia",
                "ixbeNia",
                reader
            ),
            videoGallery = videoGalleryTime ?: throw Util.missingProperty(
                "videoGallery",
                "videoGallery",
                reader
            ),
            crossPromo = crossPromoTime ?: throw Util.missingProperty(
                "crossPromo",
                "crossPromo",
                reader
            ),
            gameplay = gameplayTime ?: throw Util.missingProperty(
                "gameplay",
                "gameplay",
                reader
            ),
            splashAd = splashAdTime ?: throw Util.missingProperty(
                "splashAd",
                "splashAd",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionAnalyticsEvents.TimeSummary.TimeSummaryData?) {
        // Null values are refused, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every member is written whatever its value, so fromJson can read this output back with
        // all of its required keys present.
        writer.beginObject()
        writer.name("session")
        longAdapter.toJson(writer, value_.session)
        writer.name("video")
        longAdapter.toJson(writer, value_.video)
        writer.name("interstitial")
        longAdapter.toJson(writer, value_.interstitial)
        writer.name("ixbeNia")
        longAdapter.toJson(writer, value_.ixbeNia)
        writer.name("videoGallery")
        longAdapter.toJson(writer, value_.videoGallery)
        writer.name("crossPromo")
        longAdapter.toJson(writer, value_.crossPromo)
        writer.name("gameplay")
        longAdapter.toJson(writer, value_.gameplay)
        writer.name("splashAd")
        longAdapter.toJson(writer, value_.splashAd)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SessionAnalyticsEvents.TimeSummary.TimeSummaryData)"
}
