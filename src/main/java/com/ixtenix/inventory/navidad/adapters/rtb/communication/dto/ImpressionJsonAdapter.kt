/*
 * Converts Impression objects to and from JSON with Moshi, mapping short wire names such as
 * "instl" and "bidfloor" onto the properties. Reading matches each name against a fixed option
 * list, passes the value to a per-type delegate adapter and records in a bitmask which names
 * appeared. That mask chooses between the plain constructor and a reflective one that fills absent
 * fields with their defaults. Writing emits all seven fields in a fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class ImpressionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Impression>() {

    /**
     * selectName returns a name's index in this list, and the branches in fromJson depend on these
     * indices 0 to 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "banner",
        "video",
        "tagid",
        "instl",
        "bidfloor",
        "ext"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "id")

    private val bannerAdapter: JsonAdapter<Banner?> = moshi
        .adapter(Banner::class.java, emptySet(), "banner")

    private val videoAdapter: JsonAdapter<Video?> = moshi
        .adapter(Video::class.java, emptySet(), "video")

    /**
     * Boxed Java types match the nullable Int? and Double? properties.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "isInterstitial")

    private val doubleAdapter: JsonAdapter<Double?> = moshi
        .adapter(Double::class.javaObjectType, emptySet(), "bidFloor")

    private val extensionMapAdapter: JsonAdapter<Map<String, Any>?> = moshi
        .adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "extensionMap"
        )

    /**
     * Looked up on first need and then reused; two threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<Impression>? = null

    override fun fromJson(reader: JsonReader): Impression {
        // Starts with every bit set; each field read clears its own bit, so a bit still set means
        // that name never appeared.
        var mask0 = -1
        var id: String? = null
        var banner: Banner? = null
        var video: Video? = null
        var tagId: String? = null
        var isInterstitial: Int? = null
        var bidFloor: Double? = null
        var extensionMap: Map<String, Any>? = null

        return reader.let {
            it.beginObject()
            while (it.hasNext()) {
                when (it.selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        it.skipName()
                        // Skipping the value too leaves the reader at the next name.
                        it.skipValue()
                    }

                    // An explicit JSON null still clears the bit and counts as present; a repeated
                    // name overwrites the earlier value.
                    0 -> {
                        id = stringAdapter.fromJson(it)
                        mask0 = mask0 and 0x1.inv()
                    }

                    1 -> {
                        banner = bannerAdapter.fromJson(it)
                        mask0 = mask0 and 0x2.inv()
                    }

                    2 -> {
                        video = videoAdapter.fromJson(it)
                        mask0 = mask0 and 0x4.inv()
                    }

                    3 -> {
                        tagId = stringAdapter.fromJson(it)
                        mask0 = mask0 and 0x8.inv()
                    }

                    4 -> {
                        isInterstitial = integerAdapter.fromJson(it)
                        mask0 = mask0 and 0x10.inv()
                    }

                    5 -> {
                        bidFloor = doubleAdapter.fromJson(it)
                        mask0 = mask0 and 0x20.inv()
                    }

                    6 -> {
                        extensionMap = extensionMapAdapter.fromJson(it)
                        mask0 = mask0 and 0x40.inv()
                    }
                }
            }
            it.endObject()

            // 0xffffff80 is -1 with its low seven bits cleared, so all seven names were read.
            if (mask0 == 0xffffff80.toInt()) {
                Impression(id, banner, video, tagId, isInterstitial, bidFloor, extensionMap)
            } else {
                // The defaults constructor takes the mask as its extra Int, and each set bit
                // selects that parameter's default. For JSON holding only id and banner, mask0 is
                // 0xfffffffc, so the other five properties take their null defaults.
                val constructor = constructorCache ?: run {
                    Impression::class.java.getDeclaredConstructor(
                        String::class.java, Banner::class.java, Video::class.java,
                        String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                        Map::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { value ->
                        constructorCache = value
                    }
                }

                // The trailing null fills the marker parameter.
                constructor.newInstance(id, banner, video, tagId, isInterstitial, bidFloor, extensionMap, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Impression?) {
        // A null value throws a NullPointerException with this message instead of writing JSON
        // null.
        val impression = Objects.requireNonNull<Impression>(
            value,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // Each name is written even when its property is null; the delegate adapters write the
        // values.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, impression.id)
        writer.name("banner")
        bannerAdapter.toJson(writer, impression.banner)
        writer.name("video")
        videoAdapter.toJson(writer, impression.video)
        writer.name("tagid")
        stringAdapter.toJson(writer, impression.tagId)
        writer.name("instl")
        integerAdapter.toJson(writer, impression.isInterstitial)
        writer.name("bidfloor")
        doubleAdapter.toJson(writer, impression.bidFloor)
        writer.name("ext")
        extensionMapAdapter.toJson(writer, impression.extensionMap)
        writer.endObject()
    }

    /**
     * Fixed label naming the type this adapter handles.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Impression)"
}
