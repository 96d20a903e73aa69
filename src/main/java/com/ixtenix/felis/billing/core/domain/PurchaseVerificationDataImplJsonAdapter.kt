/*
 * Converts PurchaseVerificationDataImpl to and from a JSON object keyed "iV" and "pP". Reading
 * tracks in a bit mask which defaulted parameters were supplied. If "pP" was seen, it calls the
 * ordinary constructor. Otherwise it calls the Kotlin synthetic defaults constructor through
 * reflection, which is cached in constructorRef after the first lookup. Writing always emits both
 * keys.
 */
package com.ixtenix.felis.billing.core.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseVerificationDataImplJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseVerificationDataImpl>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("iV", "pP")
    
    private val validAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isValid")
    
    private val purchasePriceAdapter: JsonAdapter<PurchasePriceImpl?> = moshi.adapter(PurchasePriceImpl::class.java, emptySet(), "purchasePrice")
    
    /**
     * Volatile so the cached constructor is visible across threads; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseVerificationDataImpl>? = null
    
    override fun toString(): String = "GeneratedJsonAdapter(PurchaseVerificationDataImpl)"
    
    override fun fromJson(reader: JsonReader): PurchaseVerificationDataImpl {
        reader.beginObject()
        var isValid: Boolean? = null
        var purchasePrice: PurchasePriceImpl? = null
        // All bits set means every defaulted parameter takes its default. Bit 1 (value 2) belongs
        // to purchasePrice, the second constructor parameter.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isValid = validAdapter.fromJson(reader)
                    if (isValid == null) throw Util.unexpectedNull("isValid", "iV", reader)
                }
                1 -> {
                    purchasePrice = purchasePriceAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3 (0xfffffffd), which marks purchasePrice as
                    // supplied even when its JSON value is null.
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional fields present: plain constructor; otherwise the synthetic one applies the defaults
        return if (mask == 0xfffffffd.toInt()) {
            PurchaseVerificationDataImpl(
                isValid = isValid ?: throw Util.missingProperty("isValid", "iV", reader),
                purchasePrice = purchasePrice
            )
        } else {
            // Matches the synthetic constructor's signature: the declared parameters, then the int
            // mask, then the marker type.
            val localConstructor = constructorRef
                ?: PurchaseVerificationDataImpl::class.java.getDeclaredConstructor(Boolean::class.java, PurchasePriceImpl::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Mask -1 keeps bit 1 set, so purchasePrice takes its default of null. The trailing
            // null fills the marker slot.
            localConstructor.newInstance(
                isValid ?: throw Util.missingProperty("isValid", "iV", reader),
                purchasePrice,
                mask,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value: PurchaseVerificationDataImpl?) {
        val impl = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("iV")
        validAdapter.toJson(writer, impl.isValid)
        writer.name("pP")
        purchasePriceAdapter.toJson(writer, impl.purchasePrice)
        writer.endObject()
    }
}
