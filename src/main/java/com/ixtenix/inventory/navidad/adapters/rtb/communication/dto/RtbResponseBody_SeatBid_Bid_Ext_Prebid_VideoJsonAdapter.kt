/*
 * Converts the video part of a bid's prebid extension between JSON and the Video data class for
 * Moshi, mapping the keys duration and primary_category to its two fields. fromJson reads the
 * object once, records in a bit mask which keys appeared, and then calls either the plain
 * constructor or a cached reflective constructor that fills in Kotlin defaults for the missing
 * fields. toJson always writes both keys in a fixed order. The Int and String delegate adapters
 * come from the Moshi instance passed in.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBody_SeatBid_Bid_Ext_Prebid_VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video>() {
    /**
     * The order of these names gives the indexes 0 and 1 that selectName returns in fromJson, so
     * reordering them would swap the branches.
     */
    @java.lang.SuppressWarnings("ReplaceableFullyQualifiedName", "ReplaceableImport")
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "duration",
            "primary_category")

    @java.lang.SuppressWarnings("ReplaceableFullyQualifiedName", "ReplaceableImport")
    private val durationAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> =
        moshi.adapter(kotlin.Int::class.javaPrimitiveType, emptySet(), "duration")

    @java.lang.SuppressWarnings("ReplaceableFullyQualifiedName", "ReplaceableImport")
    private val primaryCategoryAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "primaryCategory")

    /**
     * Holds the default-argument constructor after the first lookup. Concurrent callers may each
     * look it up once before one of them stores it.
     */
    @Volatile
    @java.lang.SuppressWarnings("ReplaceableFullyQualifiedName", "ReplaceableImport")
    private var constructorCache: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video>? = null

    @java.lang.SuppressWarnings("ReplaceableFullyQualifiedName", "ReplaceableImport")
    override fun toString(): kotlin.String =
        "GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video)"

    override
            @java.lang.SuppressWarnings("ReplaceableFullyQualifiedName", "ReplaceableImport")
            fun fromJson(reader: com.squareup.moshi.JsonReader): RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video? {
        // The 0 is only a placeholder: when duration is absent, bit 0 stays set and the
        // default-argument constructor uses the class default instead.
        var duration: kotlin.Int? = 0
        var primaryCategory: kotlin.String? = null
        // Each set bit marks a parameter still missing, so all bits start set and each key found
        // clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for duration fails here rather than falling back to
                    // the default.
                    duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is accepted and clears the bit, so the field becomes null rather
                    // than its default.
                    primaryCategory = primaryCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // If both keys were read, mask0 is -1 with bits 0 and 1 cleared, which is 0xfffffffc. If
        // only duration was read, mask0 is 0xfffffffe, so the else branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video(
                duration = duration as kotlin.Int,
                primaryCategory = primaryCategory
            )
        } else {
            // The constructor takes the two fields, then the mask, then a marker parameter that is
            // passed as null.
            val localConstructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video> = this.constructorCache ?:
            RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            ;localConstructor.newInstance(
                duration,
                primaryCategory,
                mask0,
                null
            )
        }
    }

    override
            @java.lang.SuppressWarnings("ReplaceableFullyQualifiedName", "ReplaceableImport")
            fun toJson(writer: com.squareup.moshi.JsonWriter, value: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video?) {
        if (value == null) {
            // Callers that need to write a null Video must wrap this adapter with nullSafe().
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("primary_category")
        primaryCategoryAdapter.toJson(writer, value.primaryCategory)
        writer.endObject()
    }
}
