package com.ixtenix.felis.billing.core.verification

import wp.c0_2
import wp.g0_2
import wp.s_2
import wp.x_2

/**
 * Moshi JSON adapter for [VerificationReceipt].
 */
@OptIn(ExperimentalStdlibApi::class)
public class VerificationReceiptJsonAdapter(
  moshi: g0_2,
) : s_2<VerificationReceipt>() {
  private val options: x_2.a_2 = x_2.a_2.a("currency", "price")

  private val stringAdapter: s_2<String?> = moshi.d(String::class.java, emptySet(),
      "currency")

  /**
   * The boxed Double type lets price hold null, unlike a primitive double.
   */
  private val doubleAdapter: s_2<Double?> = moshi.d(Double::class.javaObjectType, emptySet(), "price")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VerificationReceipt").append(')') }

  public override fun fromJson(reader: x_2): VerificationReceipt {
    var currency: String? = null
    var price: Double? = null
    reader.c()
    while (reader.h()) {
      when (reader.t(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.V()
          reader.X()
        }
        // A null or absent currency stays null; no field here is required.
        0 -> currency = stringAdapter.fromJson(reader)
        1 -> price = doubleAdapter.fromJson(reader)
      }
    }
    reader.g()
    return VerificationReceipt(
      currency = currency,
      price = price
    )
  }

  /**
   * Nulls in the fields are passed to the inner adapters rather than skipped, so the names are
   * written even for null values.
   */
  public override fun toJson(writer: c0_2, value: VerificationReceipt?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.k("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.k("price")
    doubleAdapter.toJson(writer, value.price)
    writer.h()
  }
}
