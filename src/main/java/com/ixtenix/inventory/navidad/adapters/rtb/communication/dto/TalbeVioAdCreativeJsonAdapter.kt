/*
 * Reads and writes TalbeVioAdCreative JSON by sending each of the three known keys to a nested
 * adapter taken from the Moshi instance and skipping every other key. While reading, fromJson
 * records in a bitmask which of the defaulted parameters, mraid and vast, were present. When both
 * were present it calls the primary constructor. Otherwise it calls the Kotlin defaults
 * constructor through reflection, which is looked up once and then cached in a volatile field.
 * toJson writes the three keys in a fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TalbeVioAdCreativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalbeVioAdCreative>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "gridButton",
        "mraid",
        "video"
    )

    private val gridButtonAdapter: JsonAdapter<TalbeVioAdCreative.GridButton?> =
        moshi.adapter(
            TalbeVioAdCreative.GridButton::class.java,
            emptySet(),
            "imageButton"
        )

    private val mraidAdapter: JsonAdapter<TalbeVioAdCreative.Mraid?> =
        moshi.adapter(
            TalbeVioAdCreative.Mraid::class.java,
            emptySet(),
            "mraid"
        )

    private val vastAdapter: JsonAdapter<TalbeVioAdCreative.Vast?> =
        moshi.adapter(
            TalbeVioAdCreative.Vast::class.java,
            emptySet(),
            "vast"
        )

    /**
     * Filled on the first read that lacks "mraid" or "video"; it is volatile so other threads see
     * the cached reference, and two threads racing here only repeat the same lookup.
     */
    @Volatile
    private var constructor: Constructor<TalbeVioAdCreative>? = null

    override fun fromJson(reader: JsonReader): TalbeVioAdCreative {
        var imageButton: TalbeVioAdCreative.GridButton? = null
        var mraid: TalbeVioAdCreative.Mraid? = null
        var vast: TalbeVioAdCreative.Vast? = null
        // Bits still set mark parameters that keep their default values
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // gridButton has no default value, so it clears no mask bit; if the key is absent,
                // imageButton stays null.
                0 -> imageButton = gridButtonAdapter.fromJson(reader)
                1 -> {
                    mraid = mraidAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    vast = vastAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: starting from -1, reading "mraid" clears bit 2 and "video" clears bit 4, which
        // leaves ~6, so every value came from JSON; with only "mraid" present, mask0 is ~2 and the
        // defaults constructor supplies vast.
        return if (mask0 == 0x6.inv()) {
            TalbeVioAdCreative(
                imageButton = imageButton,
                mraid = mraid,
                vast = vast
            )
        } else {
            val localConstructor = this.constructor ?: let {
                val construct = TalbeVioAdCreative::class.java.getDeclaredConstructor(
                    TalbeVioAdCreative.GridButton::class.java,
                    TalbeVioAdCreative.Mraid::class.java,
                    TalbeVioAdCreative.Vast::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
                construct
            }
            // Passes the mask so that the bits still set select default values, plus null for the
            // trailing marker parameter.
            localConstructor.newInstance(
                imageButton,
                mraid,
                vast,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TalbeVioAdCreative?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gridButton")
        gridButtonAdapter.toJson(writer, value.imageButton)
        writer.name("mraid")
        mraidAdapter.toJson(writer, value.mraid)
        writer.name("video")
        vastAdapter.toJson(writer, value.vast)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("TalbeVioAdCreative").append(')')
        }
}
