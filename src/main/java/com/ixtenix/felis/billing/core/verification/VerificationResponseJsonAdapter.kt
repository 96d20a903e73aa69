/*
 * Maps VerificationResponse to and from a JSON object with the keys "responseCode" and "rVD".
 * Parsing requires responseCode: a JSON null there throws at once, and a missing key throws when
 * the object is built. The "rVD" value goes to whatever adapter this Moshi instance supplies for
 * VerificationData, and it may be null or absent. Unknown keys are skipped, and writing emits both
 * keys in a fixed order.
 */
package com.ixtenix.felis.billing.core.verification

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
  private val options: JsonReader.Options = JsonReader.Options.of("responseCode", "rVD")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "responseCode")

  /**
   * This adapter is looked up from the Moshi instance at construction, so Moshi must be able to
   * supply an adapter for VerificationData by then.
   */
  private val nullableVerificationDataAdapter: JsonAdapter<VerificationData?> =
      moshi.adapter(VerificationData::class.java, emptySet(), "verificationData")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VerificationResponse").append(')') }

  public override fun fromJson(reader: JsonReader): VerificationResponse {
    var responseCode: Int? = null
    var verificationData: VerificationData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws here immediately. If the key appears twice, the later value
        // overwrites the earlier one.
        0 -> responseCode = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("responseCode", "responseCode", reader)
        1 -> verificationData = nullableVerificationDataAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For input {"rVD": null}, responseCode is still null here, so missingProperty is thrown even
    // though "rVD" is allowed to be null.
    return VerificationResponse(
      responseCode = responseCode ?: throw Util.missingProperty("responseCode", "responseCode",
          reader),
      verificationData = verificationData
    )
  }

  public override fun toJson(writer: JsonWriter, value: VerificationResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseCode")
    intAdapter.toJson(writer, value.responseCode)
    writer.name("rVD")
    nullableVerificationDataAdapter.toJson(writer, value.verificationData)
    writer.endObject()
  }
}
