/*
 * Maps RtbResponseBody.SeatBid to and from a JSON object with a "bid" list and a "seat" string.
 * fromJson rejects JSON null for either key, skips unknown keys and records the keys it has seen
 * in a mask. With both keys present it builds SeatBid directly; otherwise it uses the cached
 * reflective Kotlin defaults constructor, so missing properties take their declared defaults.
 * toJson writes both keys in order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RtbResponseBody_SeatBidJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody.SeatBid>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bid", "seat")

    private val bidAdapter: JsonAdapter<List<RtbResponseBody.SeatBid.Bid>> =
        moshi.adapter<List<RtbResponseBody.SeatBid.Bid>>(
            Types.newParameterizedType(MutableList::class.java, RtbResponseBody.SeatBid.Bid::class.java),
            emptySet(), "bid"
        )
    private val seatAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "seat")

    /**
     * This produces "GeneratedJsonAdapter(RtbResponseBody.SeatBid)"; the 48 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RtbResponseBody.SeatBid").append(')')
    }

    override fun fromJson(reader: JsonReader): RtbResponseBody.SeatBid {
        var bid: List<RtbResponseBody.SeatBid.Bid>? = null
        var seat: String? = null
        // Bit 0 stands for bid and bit 1 for seat. For example, an object with only "seat" ends at
        // -1 & 0xFFFFFFFD = -3.
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bid = bidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
                    i = (i and 0xFFFFFFFE.toInt())
                }

                1 -> {
                    seat = seatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seat", "seat", reader)
                    i = (i and 0xFFFFFFFD.toInt())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means both bits were cleared, so the casts below cannot meet null.
        return if (i == -0x4) {
            RtbResponseBody.SeatBid(
                bid = bid as List<RtbResponseBody.SeatBid.Bid>,
                seat = seat as String
            )
        } else {
            // The constructor is looked up once by its parameter types (List, String, the Int mask
            // and the marker) and then reused. newInstance gets null for the marker and for any
            // absent property.
            val localConstructor: Constructor<RtbResponseBody.SeatBid> =
            debugConstructor
                ?: RtbResponseBody.SeatBid::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    debugConstructor = it
                }

            localConstructor.newInstance(bid, seat, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RtbResponseBody.SeatBid?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bid")
        bidAdapter.toJson(writer, value.bid)
        writer.name("seat")
        seatAdapter.toJson(writer, value.seat)
        writer.endObject()
    }

    @Volatile
    private var debugConstructor: Constructor<RtbResponseBody.SeatBid>? = null
}
