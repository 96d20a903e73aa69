/*
 * Reads and writes InAppProductDetails as a JSON object with seven keys. fromJson matches each key
 * by its index in options and hands the value to a delegate adapter for its type. It rejects a
 * JSON null for id, type or formattedPrice, and after the object ends it throws if any of those
 * three never appeared. toJson emits the same seven keys in the same order, so its output parses
 * back through fromJson.
 */
package com.ixtenix.felis.billing.core.domain

import com.squareup.moshi.internal.Util
import com.ixtenix.felis.billing.api.InAppProduct
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class InAppProductDetailsJsonAdapter (moshi: Moshi) : JsonAdapter<InAppProductDetails>() {
    /**
     * Index order here is what the when in fromJson branches on; the trailing comma adds no entry.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "formattedPrice",
        "price",
        "formattedIntroductoryPrice",
        "introductoryPrice",
        "currencyId",
    )

    /**
     * Used for id and formattedPrice, which are both required; the field-name argument only labels
     * the delegate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val typeAdapter: JsonAdapter<InAppProduct.InAppProductType> =
        moshi.adapter(InAppProduct.InAppProductType::class.java, emptySet(), "type")
    /**
     * javaObjectType asks for the boxed Double adapter, so a JSON null for price or
     * introductoryPrice becomes null instead of failing as it would for a primitive double.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "price")
    /**
     * Covers formattedIntroductoryPrice and currencyId, whose JSON nulls are kept as null.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "formattedIntroductoryPrice")

    override fun fromJson(reader: JsonReader): InAppProductDetails {
        reader.beginObject()
        var id: String? = null
        var type: InAppProduct.InAppProductType? = null
        var formattedPrice: String? = null
        var price: Double? = null
        var formattedIntroductoryPrice: String? = null
        var introductoryPrice: Double? = null
        var currencyId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null id throws at once; an absent id is only caught after the
                    // loop.
                    id = stringAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = typeAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    formattedPrice = stringAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("formattedPrice", "formattedPrice", reader)
                    }
                }
                3 -> {
                    // The optional fields keep null when their key is absent or null, with no
                    // check.
                    price = doubleAdapter.fromJson(reader)
                }
                4 -> {
                    formattedIntroductoryPrice = optionalStringAdapter.fromJson(reader)
                }
                5 -> {
                    introductoryPrice = doubleAdapter.fromJson(reader)
                }
                6 -> {
                    currencyId = optionalStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No parameter has a default, so the primary constructor is called directly; a required
        // property still null here was absent, and it throws missingProperty naming both the
        // property and its JSON key.
        return InAppProductDetails(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            formattedPrice ?: throw Util.missingProperty("formattedPrice", "formattedPrice", reader),
            price,
            formattedIntroductoryPrice,
            introductoryPrice,
            currencyId
        )
    }

    override fun toJson(writer: JsonWriter, value: InAppProductDetails?) {
        // A null value throws instead of writing JSON null; wrap the adapter with nullSafe for
        // nullable use.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // A null price, introductory field or currencyId is written as null or dropped according
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("formattedPrice")
        stringAdapter.toJson(writer, value.formattedPrice)
        writer.name("price")
        doubleAdapter.toJson(writer, value.price)
        writer.name("formattedIntroductoryPrice")
        optionalStringAdapter.toJson(writer, value.formattedIntroductoryPrice)
        writer.name("introductoryPrice")
        doubleAdapter.toJson(writer, value.introductoryPrice)
        writer.name("currencyId")
        optionalStringAdapter.toJson(writer, value.currencyId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InAppProductDetails)"
    }
}
