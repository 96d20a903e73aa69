/*
 * Reads and writes VerificationReceipt as a JSON object with "currency" and "price" keys. Both
 * fields are nullable, so fromJson treats a JSON null and a missing key alike and leaves the field
 * null. It never throws for absent data, and it skips unknown keys. toJson writes both keys in a
 * fixed order and hands nulls to the nullable adapters.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

/**
 * Moshi JSON adapter for [VerificationReceipt].
 */
@OptIn(ExperimentalStdlibApi::class)
public class VerificationReceiptJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerificationReceipt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "price")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * The boxed javaObjectType matches the nullable price property, so a JSON null can come back as
   * null.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VerificationReceipt").append(')') }

  public override fun fromJson(reader: JsonReader): VerificationReceipt {
    var currency: String? = null
    var price: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> currency = stringAdapter.fromJson(reader)
        1 -> price = doubleAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Keys missing from the input stay null, so {} yields a receipt whose currency and price are
    // both null.
    return VerificationReceipt(
      currency = currency,
      price = price
    )
  }

  public override fun toJson(writer: JsonWriter, value: VerificationReceipt?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("price")
    doubleAdapter.toJson(writer, value.price)
    writer.endObject()
  }
}
