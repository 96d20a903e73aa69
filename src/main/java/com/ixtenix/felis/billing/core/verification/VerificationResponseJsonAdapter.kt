package com.ixtenix.felis.billing.core.verification

import serialization.JsonWriteHelper
import wp.c0_2
import wp.g0_2
import wp.s_2
import wp.x_2
import app.json2.b_2

/**
 * Moshi JSON adapter for [VerificationResponse].
 */
@OptIn(ExperimentalStdlibApi::class)
public class VerificationResponseJsonAdapter(
  moshi: g0_2,
) : s_2<VerificationResponse>() {
  private val options: x_2.a_2 = x_2.a_2.a("responseCode", "rVD")

  private val intAdapter: s_2<Int> = moshi.d(Int::class.java, emptySet(), "responseCode")

  private val nullableVerificationDataAdapter: s_2<VerificationData?> =
      moshi.d(VerificationData::class.java, emptySet(), "verificationData")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VerificationResponse").append(')') }

  public override fun fromJson(reader: x_2): VerificationResponse {
    var responseCode: Int? = null
    var verificationData: VerificationData? = null
    reader.c()
    while (reader.h()) {
      when (reader.t(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.V()
          reader.X()
        }
        // A JSON null for responseCode throws here; an absent one throws at construction below.
        0 -> responseCode = intAdapter.fromJson(reader)
            ?: throw b_2.o("responseCode", "responseCode", reader)
        // Null is accepted, so verificationData stays null when rVD is null or absent.
        1 -> verificationData = nullableVerificationDataAdapter.fromJson(reader)
      }
    }
    reader.g()
    return VerificationResponse(
      responseCode = responseCode ?: throw b_2.h("responseCode", "responseCode",
          reader),
      verificationData = verificationData
    )
  }

  public override fun toJson(writer: c0_2, value: VerificationResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.k("responseCode")
    // Writes the response code, then the name of the next field.
    JsonWriteHelper.writeIntThenName(value.responseCode, intAdapter, writer, "rVD")
    nullableVerificationDataAdapter.toJson(writer, value.verificationData)
    writer.h()
  }
}
