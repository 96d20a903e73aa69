/*
 * Reads and writes the JSON object for RtbResponseBody.SeatBid.Bid.Ext.Prebid with Moshi. Each of
 * its six fields goes to a child adapter built once from the Moshi instance passed in. fromJson
 * walks the object's names, lets the matching child adapter read each value, and records in a
 * bitmask which names appeared. When all six appeared it calls the constructor directly; otherwise
 * it calls the Kotlin defaults constructor, found by reflection once and kept in
 * cachedConstructor, so absent fields take their declared defaults. toJson writes all six names in
 * the same fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbResponseBody_SeatBid_Bid_Ext_PrebidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid>() {

    /**
     * The order of these names fixes the indexes selectName returns, from cache at 0 to video at
     * 5. Each branch in fromJson and each mask bit depends on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cache",
        "impressions",
        "meta",
        "targeting",
        "type",
        "video"
    )

    private val cacheAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache::class.java, emptySet(), "cache")

    private val impressionsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "impressions")

    private val metaAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta::class.java, emptySet(), "meta")

    /**
     * Values are typed Any, so this adapter puts no shape on what sits under targeting.
     */
    private val targetingAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "targeting")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val videoAdapter: JsonAdapter<RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video> =
        moshi.adapter(RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video::class.java, emptySet(), "video")

    @Volatile
    private var cachedConstructor: Constructor<RtbResponseBody.SeatBid.Bid.Ext.Prebid>? = null

    override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid.Bid.Ext.Prebid? {
        return reader.run {
            var cache: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache? = null
            var impressions: List<String>? = null
            var meta: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta? = null
            var targeting: Map<String, Any>? = null
            var type: String? = null
            var video: RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video? = null
            // Every bit starts set, and bit n is cleared when the name at option index n is read.
            // A bit still set tells the defaults constructor to use that parameter's default;
            // reading only cache and type leaves 0xffffffee.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                // selectName gives -1 for a name not in options, and that name and its whole value
                // are skipped, so extra members never fail the read.
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        cache = cacheAdapter.fromJson(reader)
                        if (cache == null) {
                            // An explicit JSON null for cache throws here, while a missing cache
                            // only leaves bit 0 set so its default applies; meta, type and video
                            // follow the same rule.
                            throw Util.unexpectedNull("cache", "cache", reader)
                        }
                        // A repeated name overwrites the earlier value, and since its bit is
                        // already clear the mask does not change.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        impressions = impressionsAdapter.fromJson(reader)
                        // Unlike cache, an explicit null for impressions is kept and clears the
                        // bit, so null is passed instead of any default; targeting behaves the
                        // same.
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        meta = metaAdapter.fromJson(reader)
                        if (meta == null) {
                            throw Util.unexpectedNull("meta", "meta", reader)
                        }
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        targeting = targetingAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        type = typeAdapter.fromJson(reader)
                        if (type == null) {
                            throw Util.unexpectedNull("type", "type", reader)
                        }
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
                    5 -> {
                        video = videoAdapter.fromJson(reader)
                        if (video == null) {
                            throw Util.unexpectedNull("video", "video", reader)
                        }
                        mask0 = mask0 and 0xffffffdf.toInt()
                    }
                }
            }
            endObject()
            // 0xffffffc0 is -1 with the low six bits cleared, so this branch runs only when all
            // six names were read. The casts hold because a null for any of the four checked
            // fields threw earlier.
            val returnValue = if (mask0 == 0xffffffc0.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                RtbResponseBody.SeatBid.Bid.Ext.Prebid(
                    cache = cache as RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache,
                    impressions = impressions,
                    meta = meta as RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta,
                    targeting = targeting,
                    type = type as String,
                    video = video as RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST")
                val localConstructor = cachedConstructor ?: RtbResponseBody.SeatBid.Bid.Ext.Prebid::class.java.getDeclaredConstructor(
                        RtbResponseBody.SeatBid.Bid.Ext.Prebid.Cache::class.java,
                        List::class.java,
                        RtbResponseBody.SeatBid.Bid.Ext.Prebid.Meta::class.java,
                        Map::class.java,
                        String::class.java,
                        RtbResponseBody.SeatBid.Bid.Ext.Prebid.Video::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { cachedConstructor = it }
                // Arguments follow the declared parameter order, then the mask and a null marker.
                // Each parameter whose bit is still set gets its default in place of the null
                // passed here.
                localConstructor.newInstance(
                    cache,
                    impressions,
                    meta,
                    targeting,
                    type,
                    video,
                    mask0,
                    null
                )
            }
            returnValue
        }
    }

    override fun toJson(writer: JsonWriter, value: RtbResponseBody.SeatBid.Bid.Ext.Prebid?) {
        // This adapter never writes a top-level null, so a nullable value has to be handled around
        // it, for example through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is passed to its child adapter even when it is null, and that adapter
        // decides how to handle it.
        writer.beginObject()
        writer.name("cache")
        cacheAdapter.toJson(writer, value.cache)
        writer.name("impressions")
        impressionsAdapter.toJson(writer, value.impressions)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.name("targeting")
        targetingAdapter.toJson(writer, value.targeting)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("video")
        videoAdapter.toJson(writer, value.video)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("RtbResponseBody.SeatBid.Bid.Ext.Prebid").append(')')
    }
}
