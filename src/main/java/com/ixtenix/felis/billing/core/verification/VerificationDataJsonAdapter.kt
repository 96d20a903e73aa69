/*
 * Moshi adapter for VerificationData that reads the pI and r keys and skips any other key. Each
 * value is delegated to the adapter Moshi returns for VerificationPurchaseInfo or
 * VerificationReceipt. pI is required, r may be null or absent, and toJson writes both in that
 * order.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationData>() {
   
   private val options: JsonReader.Options = JsonReader.Options.of("pI", "r")
   
   private val verificationPurchaseInfoAdapter: JsonAdapter<VerificationPurchaseInfo> = moshi.adapter(VerificationPurchaseInfo::class.java, emptySet(), "purchaseInfo")
   
   private val verificationReceiptAdapter: JsonAdapter<VerificationReceipt?> = moshi.adapter(VerificationReceipt::class.java, emptySet(), "receipt")
   
   override fun fromJson(reader: JsonReader): VerificationData {
      reader.beginObject()
      var purchaseInfo: VerificationPurchaseInfo? = null
      var receipt: VerificationReceipt? = null
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            // An explicit null under pI throws immediately, and a repeated key overwrites the
            // earlier value.
            0 -> purchaseInfo = this.verificationPurchaseInfoAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("purchaseInfo", "pI", reader)
            1 -> receipt = this.verificationReceiptAdapter.fromJson(reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // A missing pI is reported only here, after endObject. So an object holding only "r": null
      // fails with missingProperty, while one holding only pI yields receipt = null.
      return VerificationData(purchaseInfo ?: throw Util.missingProperty("purchaseInfo", "pI", reader), receipt)
   }
   
   override fun toJson(writer: JsonWriter, `value_`: VerificationData?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("pI")
      this.verificationPurchaseInfoAdapter.toJson(writer, value_.purchaseInfo)
      writer.name("r")
      this.verificationReceiptAdapter.toJson(writer, value_.receipt)
      writer.endObject()
   }
   
   override fun toString(): String {
      return "GeneratedJsonAdapter(VerificationData)"
   }
}
