package com.ixtenix.felis.billing.core.verification

import serialization.JsonWriteHelper
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [VerificationResponse].
 */
@OptIn(ExperimentalStdlibApi::class)
public class VerificationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerificationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.a("responseCode", "rVD")

  private val intAdapter: JsonAdapter<Int> = moshi.d(Int::class.java, emptySet(), "responseCode")

  private val nullableVerificationDataAdapter: JsonAdapter<VerificationData?> =
      moshi.d(VerificationData::class.java, emptySet(), "verificationData")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VerificationResponse").append(')') }

  public override fun fromJson(reader: JsonReader): VerificationResponse {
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
            ?: throw Util.o("responseCode", "responseCode", reader)
        // Null is accepted, so verificationData stays null when rVD is null or absent.
        1 -> verificationData = nullableVerificationDataAdapter.fromJson(reader)
      }
    }
    reader.g()
    return VerificationResponse(
      responseCode = responseCode ?: throw Util.h("responseCode", "responseCode",
          reader),
      verificationData = verificationData
    )
  }

  public override fun toJson(writer: JsonWriter, value: VerificationResponse?): Unit {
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
