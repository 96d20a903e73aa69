/*
 * Reads and writes the top-level RTB response object, with keys cur, ext, id, bidid and seatbid,
 * as an RtbResponseBody. cur, id and seatbid go through non-null adapters, and a JSON null for any
 * of them throws, while ext and bidid accept null. Each key read clears one mask bit. The final
 * mask then picks either the direct constructor or the cached reflective one that fills defaults
 * for absent keys.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RtbResponseBody].
 */
class RtbResponseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody>() {
    /**
     * Index order 0 to 4 drives both the when branches and mask bits 0 to 4.
     */
    val options: JsonReader.Options = JsonReader.Options.of("cur", "ext", "id",
        "bidid", "seatbid")

    /**
     * This non-null String adapter is shared by cur and id.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "cur")

    val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "ext"
        )

    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "bidId")

    /**
     * This is a non-null list adapter, and an empty seatbid array still decodes to an empty list
     * rather than failing.
     */
    val seatBidListAdapter: JsonAdapter<List<RtbResponseBody.SeatBid>> =
        moshi.adapter<List<RtbResponseBody.SeatBid>>(Types.newParameterizedType(
            List::class.java, RtbResponseBody.SeatBid::class.java), emptySet(), "seatBid")

    @Volatile
    var constructorRef: Constructor<RtbResponseBody>? = null

    override fun fromJson(reader: JsonReader): RtbResponseBody? {
        reader.beginObject()
        var currency: String? = null
        var ext: Map<String, Any>? = null
        var id: String? = null
        var bidId: String? = null
        var seatBid: List<RtbResponseBody.SeatBid>? = null
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for cur throws a JsonDataException that names both the property and
                // the key along with the reader's path, instead of storing null; id and seatbid
                // below do the same.
                0 -> { currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cur", "cur", reader)
                    mask0 = mask0 and 0xfffffffe.toInt() }
                1 -> { ext = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt() }
                2 -> { id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt() }
                3 -> { bidId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt() }
                4 -> { seatBid = seatBidListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("seatBid", "seatbid", reader)
                    mask0 = mask0 and 0xffffffef.toInt() }
            }
        }

        reader.endObject()

        // 0xffffffe0 means bits 0 to 4 are all cleared, so every key was present. In that case
        // currency, id and seatBid were checked as non-null when read, and the casts hold.
        return if (mask0 == 0xffffffe0.toInt()) {
            RtbResponseBody(
                currency as String,
                ext,
                id as String,
                bidId,
                seatBid as List<RtbResponseBody.SeatBid>
            )
        } else {
            // Reached when a key was missing. For example, a body without "bidid" leaves bit 3
            // set, giving mask 0xffffffe8.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: RtbResponseBody::class.java.getDeclaredConstructor(
                String::class.java,
                Map::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }

            // Arguments whose mask bit is set are replaced by their parameter defaults, and the
            // trailing null is the marker argument.
            localConstructor.newInstance(
                currency,
                ext,
                id,
                bidId,
                seatBid,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes the five keys in options order. cur, id and seatbid come from properties
     * passed to non-null adapters, so only ext and bidid can be null here.
     */
    override fun toJson(writer: JsonWriter, value_: RtbResponseBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cur")
        stringAdapter.toJson(writer, value_.cur)

        writer.name("ext")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.ext)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("bidid")
        nullableStringAdapter.toJson(writer, value_.bidId)

        writer.name("seatbid")
        seatBidListAdapter.toJson(writer, value_.seatBid)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody)"
}
