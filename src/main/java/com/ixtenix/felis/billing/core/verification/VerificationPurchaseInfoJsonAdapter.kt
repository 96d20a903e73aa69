/*
 * Converts VerificationPurchaseInfo to and from a JSON object with the short keys "mSIRA" and
 * "mSIAAs", both holding doubles. Reading walks the object's names, matches each one against the
 * prebuilt options and skips unknown keys. The object is built only after the loop, and it needs
 * both values. Writing always emits both keys in a fixed order. A JSON null or a missing key for
 * either field ends in an exception.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [VerificationPurchaseInfo].
 */
@OptIn(ExperimentalStdlibApi::class)
public class VerificationPurchaseInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerificationPurchaseInfo>() {
  /**
   * The position in this list sets the branch numbers in fromJson: 0 is "mSIRA" and 1 is "mSIAAs".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mSIRA", "mSIAAs")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "moneySpentInRequestedApp")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VerificationPurchaseInfo").append(')') }

  public override fun fromJson(reader: JsonReader): VerificationPurchaseInfo {
    var moneySpentInRequestedApp: Double? = null
    var moneySpentInAllApps: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws here at once instead of counting as absent. If a key appears twice,
        // the later value wins.
        0 -> moneySpentInRequestedApp = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moneySpentInRequestedApp",
            "mSIRA", reader)
        1 -> moneySpentInAllApps = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moneySpentInAllApps",
            "mSIAAs", reader)
      }
    }
    reader.endObject()
    // For input {"mSIRA": 1.5} alone, moneySpentInAllApps is still null here, so missingProperty
    // is thrown.
    return VerificationPurchaseInfo(
      moneySpentInRequestedApp = moneySpentInRequestedApp ?: throw Util.missingProperty("moneySpentInRequestedApp",
          "mSIRA", reader),
      moneySpentInAllApps = moneySpentInAllApps ?: throw Util.missingProperty("moneySpentInAllApps", "mSIAAs",
          reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: VerificationPurchaseInfo?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mSIRA")
    doubleAdapter.toJson(writer, value.moneySpentInRequestedApp)
    writer.name("mSIAAs")
    doubleAdapter.toJson(writer, value.moneySpentInAllApps)
    writer.endObject()
  }
}
