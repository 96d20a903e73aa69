/*
 * Reads and writes AdInfoEventData as a nine-field JSON object, delegating each value to an
 * adapter fetched once from the given Moshi. fromJson gathers fields into locals and records in a
 * bitmask which optional ones appeared. It then builds the object through the plain constructor
 * when all of them did, or otherwise through a cached, reflectively found defaults constructor
 * given that mask. toJson writes the fields in a fixed order.
 */
package com.ixtenix.inventory.navidad.core.events.types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdInfoEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdInfoEventData>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson must keep this
     * order; reordering it would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "adSelectorId",
            "requestId",
            "revenuePartner",
            "priceCurrency",
            "pricePrecision",
            "price",
            "type",
            "ltv",
            "sequence"
        )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "adSelectorId"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(), "requestId"
    )
    /**
     * Adapter for the same String type as stringAdapter, but its null results are stored rather
     * than rejected.
     */
    private val nullableStringAdapter =
        moshi.adapter<String>(
            String::class.java,
            emptySet(), "revenuePartner"
        )
    private val pricePrecisionAdapter: JsonAdapter<AdInfoEventData.PricePrecision> =
        moshi.adapter<AdInfoEventData.PricePrecision>(
            AdInfoEventData.PricePrecision::class.java,
            emptySet(), "pricePrecision"
        )
    private val typeAdapter: JsonAdapter<AdInfoEventData.EventType> = moshi.adapter<AdInfoEventData.EventType>(
        AdInfoEventData.EventType::class.java, emptySet(), "type"
    )
    /**
     * The boxed Integer type lets a JSON null be read as a null sequence.
     */
    private val sequenceAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType, emptySet(),
            "sequence"
        )
    /**
     * Set on the first reflective build and reused after that; threads racing on the first lookup
     * may each find and store an equivalent constructor.
     */
    @Volatile
    private var constructorCache: Constructor<AdInfoEventData>? = null

    override fun fromJson(reader: JsonReader): AdInfoEventData? {
        reader.beginObject()
        // All bits start set; reading an optional field clears its bit (4 revenuePartner, 8
        // priceCurrency, 0x10 pricePrecision, 0x20 price, 0x80 ltv, 0x100 sequence), and the bits
        // for the required fields stay set. Bits still set tell the defaults constructor which
        // defaults to apply.
        var mask0 = -1
        var adSelectorId: String? = null
        var requestId: Long? = null
        var revenuePartner: String? = null
        var priceCurrency: String? = null
        var pricePrecision: AdInfoEventData.PricePrecision? = null
        var price: String? = null
        var type: AdInfoEventData.EventType? = null
        var ltv: String? = null
        var sequence: Int? = null
        while (reader.hasNext()) {
            // A key seen twice keeps its last value; unknown keys are skipped along with their
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for this required field throws here; an absent key throws only when
                // the object is built.
                0 -> {
                    adSelectorId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "adSelectorId",
                            "adSelectorId",
                            reader
                        )
                }
                1 -> requestId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId",
                    "requestId", reader
                )
                2 -> {
                    revenuePartner = nullableStringAdapter.fromJson(reader)
                    // The bit clears even for a JSON null, so an explicit null replaces the
                    // property's default.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    priceCurrency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    pricePrecision = pricePrecisionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type", reader
                    )
                7 -> {
                    ltv = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    sequence = sequenceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // The six optional bits OR to 0x1BC, whose complement is 0xfffffe43, so this matches only
        // when every optional field appeared. Example: JSON with just adSelectorId, requestId,
        // type and price leaves mask0 at 0xffffffdf, taking the reflective branch with defaults
        // for the other five.
        return if (mask0 == 0xfffffe43.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AdInfoEventData(
                adSelectorId
                    ?: throw Util.missingProperty(
                        "adSelectorId",
                        "adSelectorId",
                        reader
                    ),
                requestId
                    ?: throw Util.missingProperty(
                        "requestId",
                        "requestId", reader
                    ),
                revenuePartner,
                priceCurrency,
                pricePrecision,
                price,
                type
                    ?: throw Util.missingProperty(
                        "type",
                        "type", reader
                    ),
                ltv,
                sequence
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorCache ?: (AdInfoEventData::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                AdInfoEventData.PricePrecision::class.java,
                String::class.java,
                AdInfoEventData.EventType::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorCache = it
            })
            // Arguments follow the declared parameter order, then the mask and null for the marker
            // parameter; absent required fields still throw before the call.
            localConstructor.newInstance(
                adSelectorId
                    ?: throw Util.missingProperty(
                        "adSelectorId",
                        "adSelectorId",
                        reader
                    ),
                requestId
                    ?: throw Util.missingProperty(
                        "requestId",
                        "requestId", reader
                    ),
                revenuePartner,
                priceCurrency,
                pricePrecision,
                price,
                type
                    ?: throw Util.missingProperty(
                        "type",
                        "type", reader
                    ),
                ltv,
                sequence,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdInfoEventData?) {
        // Null is rejected, not written; fromJson likewise never yields null, since beginObject
        // throws on a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are passed on too; whether they appear in the output follows the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("adSelectorId")
        stringAdapter.toJson(writer, value_.adSelectorId)
        writer.name("requestId")
        longAdapter.toJson(writer, value_.requestId)
        writer.name("revenuePartner")
        nullableStringAdapter.toJson(writer, value_.revenuePartner)
        writer.name("priceCurrency")
        nullableStringAdapter.toJson(writer, value_.priceCurrency)
        writer.name("pricePrecision")
        pricePrecisionAdapter.toJson(writer, value_.pricePrecision)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("ltv")
        nullableStringAdapter.toJson(writer, value_.ltv)
        writer.name("sequence")
        sequenceAdapter.toJson(writer, value_.sequence)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AdInfoEventData" + ")"
    }
}
