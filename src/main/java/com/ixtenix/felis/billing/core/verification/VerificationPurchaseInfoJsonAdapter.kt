package com.ixtenix.felis.billing.core.verification

import wp.c0_2
import wp.g0_2
import wp.s_2
import wp.x_2
import app.json2.b_2

/**
 * Moshi JSON adapter for [VerificationPurchaseInfo].
 */
@OptIn(ExperimentalStdlibApi::class)
public class VerificationPurchaseInfoJsonAdapter(
  moshi: g0_2,
) : s_2<VerificationPurchaseInfo>() {
  /**
   * Index order must match the when branches: 0 is "mSIRA", 1 is "mSIAAs".
   */
  private val options: x_2.a_2 = x_2.a_2.a("mSIRA", "mSIAAs")

  /**
   * One non-null Double adapter serves both fields, so a JSON null for either is rejected.
   */
  private val doubleAdapter: s_2<Double> = moshi.d(Double::class.java, emptySet(),
      "moneySpentInRequestedApp")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VerificationPurchaseInfo").append(')') }

  public override fun fromJson(reader: x_2): VerificationPurchaseInfo {
    var moneySpentInRequestedApp: Double? = null
    var moneySpentInAllApps: Double? = null
    reader.c()
    while (reader.h()) {
      when (reader.t(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.V()
          reader.X()
        }
        // An explicit null value fails here, before the missing-field check below.
        0 -> moneySpentInRequestedApp = doubleAdapter.fromJson(reader) ?: throw b_2.o("moneySpentInRequestedApp",
            "mSIRA", reader)
        1 -> moneySpentInAllApps = doubleAdapter.fromJson(reader) ?: throw b_2.o("moneySpentInAllApps",
            "mSIAAs", reader)
      }
    }
    reader.g()
    // A field absent from the JSON fails here; unknown names were already skipped.
    return VerificationPurchaseInfo(
      moneySpentInRequestedApp = moneySpentInRequestedApp ?: throw b_2.h("moneySpentInRequestedApp",
          "mSIRA", reader),
      moneySpentInAllApps = moneySpentInAllApps ?: throw b_2.h("moneySpentInAllApps", "mSIAAs",
          reader)
    )
  }

  /**
   * Both fields are always written, in the same names fromJson reads.
   */
  public override fun toJson(writer: c0_2, value: VerificationPurchaseInfo?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.k("mSIRA")
    doubleAdapter.toJson(writer, value.moneySpentInRequestedApp)
    writer.k("mSIAAs")
    doubleAdapter.toJson(writer, value.moneySpentInAllApps)
    writer.h()
  }
}
