/*
 * Converts PurchasePriceImpl to and from a JSON object keyed "p" and "cI", passing each value to
 * an adapter from the Moshi instance. Reading accepts the keys in any order, collects them in
 * nullable locals and builds the instance only after the object closes. Writing emits both keys in
 * a fixed order.
 */
package com.ixtenix.felis.billing.core.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchasePriceImplJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchasePriceImpl>() {
    
    /**
     * The key order here fixes the indices that selectName returns below: 0 for "p", 1 for "cI".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("p", "cI")
    
    private val priceAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "price")
    
    private val currencyIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currencyId")
    
    override fun toString(): String = "GeneratedJsonAdapter(PurchasePriceImpl)"
    
    override fun fromJson(reader: JsonReader): PurchasePriceImpl {
        reader.beginObject()
        var price: Double? = null
        var currencyId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    price = priceAdapter.fromJson(reader)
                    // A key present with a JSON null fails here, which is distinct from the
                    // missing-key error raised after the loop.
                    if (price == null) throw Util.unexpectedNull("price", "p", reader)
                }
                1 -> {
                    currencyId = currencyIdAdapter.fromJson(reader)
                    if (currencyId == null) throw Util.unexpectedNull("currencyId", "cI", reader)
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so
                    // {"p":1.5,"x":0,"cI":"EUR"} still reads as price 1.5 and currency EUR.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // If either key is absent from the object, a missing-property error is raised here.
        return PurchasePriceImpl(
            price = price ?: throw Util.missingProperty("price", "p", reader),
            currencyId = currencyId ?: throw Util.missingProperty("currencyId", "cI", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: PurchasePriceImpl?) {
        val impl = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("p")
        priceAdapter.toJson(writer, impl.price)
        writer.name("cI")
        currencyIdAdapter.toJson(writer, impl.currencyId)
        writer.endObject()
    }
}
