/*
 * Converts VerificationBody to and from JSON with Moshi's streaming reader and writer, using the
 * short keys declared on the model. fromJson matches each key against the options table and
 * decodes its value with one of four delegate adapters into a nullable local. Only after the whole
 * object is read does it check that the five required fields were seen, and then it builds the
 * body. toJson writes all eleven keys in a fixed order.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationBody>() {
   /**
    * The position of each name here is the branch number that selectName returns below, so
    * reordering this list without the when branches would put values into the wrong fields.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("appId", "pP", "timestamp", "id", "productId", "subscriptionId", "price", "fP", "currency", "mCC", "pS")
   /**
    * stringAdapter serves the three required string keys (appId, id and productId), and
    * nullableStringAdapter serves all six optional keys.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")
   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "promotionalPurchase")
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subscriptionId")
   override fun toString() = "GeneratedJsonAdapter(VerificationBody)"
   override fun fromJson(reader: JsonReader): VerificationBody {
      reader.beginObject()
      var appId: String? = null
      var promotionalPurchase: Boolean? = null
      var timestamp: Long? = null
      var purchaseToken: String? = null
      var productId: String? = null
      var subscriptionId: String? = null
      var price: String? = null
      var formattedPrice: String? = null
      var currency: String? = null
      var marketplaceCountryCode: String? = null
      var purchaseState: String? = null
      // If a key is repeated in the input, it is decoded again and the later value replaces the
      // earlier one.
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               appId = stringAdapter.fromJson(reader)
               // An explicit JSON null under a required key fails at once with unexpectedNull,
               // while an absent key is only caught after endObject.
               if (appId == null) {
                  throw Util.unexpectedNull("appId", "appId", reader)
               }
            }
            1 -> {
               promotionalPurchase = booleanAdapter.fromJson(reader)
               if (promotionalPurchase == null) {
                  throw Util.unexpectedNull("promotionalPurchase", "pP", reader)
               }
            }
            2 -> {
               timestamp = longAdapter.fromJson(reader)
               if (timestamp == null) {
                  throw Util.unexpectedNull("timestamp", "timestamp", reader)
               }
            }
            3 -> {
               purchaseToken = stringAdapter.fromJson(reader)
               if (purchaseToken == null) {
                  throw Util.unexpectedNull("purchaseToken", "id", reader)
               }
            }
            4 -> {
               productId = stringAdapter.fromJson(reader)
               if (productId == null) {
                  throw Util.unexpectedNull("productId", "productId", reader)
               }
            }
            // Optional keys accept null, and a missing key also leaves its local null, so the two
            // cases give the same result.
            5 -> subscriptionId = nullableStringAdapter.fromJson(reader)
            6 -> price = nullableStringAdapter.fromJson(reader)
            7 -> formattedPrice = nullableStringAdapter.fromJson(reader)
            8 -> currency = nullableStringAdapter.fromJson(reader)
            9 -> marketplaceCountryCode = nullableStringAdapter.fromJson(reader)
            10 -> purchaseState = nullableStringAdapter.fromJson(reader)
            -1 -> {
               // Unknown keys are skipped along with their values, so extra fields in the payload
               // don't make parsing fail.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Required fields are checked in declaration order after the object is closed, so when
      // several are absent only the first one is reported.
      if (appId == null) {
         throw Util.missingProperty("appId", "appId", reader)
      }
      if (promotionalPurchase == null) {
         throw Util.missingProperty("promotionalPurchase", "pP", reader)
      }
      val __promotionalPurchase = promotionalPurchase
      if (timestamp == null) {
         throw Util.missingProperty("timestamp", "timestamp", reader)
      }
      val __timestamp = timestamp
      if (purchaseToken == null) {
         throw Util.missingProperty("purchaseToken", "id", reader)
      }
      // Example: an object with appId "a", pP false, timestamp 5 and id "t" reaches this point and
      // fails on productId. Adding productId "p" gives a body whose six optional fields are all
      // null.
      if (productId == null) {
         throw Util.missingProperty("productId", "productId", reader)
      }
      return VerificationBody(
            appId = appId,
            promotionalPurchase = __promotionalPurchase,
            timestamp = __timestamp,
            purchaseToken = purchaseToken,
            productId = productId,
            subscriptionId = subscriptionId,
            price = price,
            formattedPrice = formattedPrice,
            currency = currency,
            marketplaceCountryCode = marketplaceCountryCode,
            purchaseState = purchaseState
      )
   }
   override fun toJson(writer: JsonWriter, value_: VerificationBody?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the same order as the options table. For optional fields a null is
      // passed to nullableStringAdapter, and whether the key then appears depends on the writer's
      // serializeNulls setting.
      writer.beginObject()
      writer.name("appId")
      stringAdapter.toJson(writer, value_.appId)
      writer.name("pP")
      booleanAdapter.toJson(writer, value_.promotionalPurchase)
      writer.name("timestamp")
      longAdapter.toJson(writer, value_.timestamp)
      writer.name("id")
      stringAdapter.toJson(writer, value_.purchaseToken)
      writer.name("productId")
      stringAdapter.toJson(writer, value_.productId)
      writer.name("subscriptionId")
      nullableStringAdapter.toJson(writer, value_.subscriptionId)
      writer.name("price")
      nullableStringAdapter.toJson(writer, value_.price)
      writer.name("fP")
      nullableStringAdapter.toJson(writer, value_.formattedPrice)
      writer.name("currency")
      nullableStringAdapter.toJson(writer, value_.currency)
      writer.name("mCC")
      nullableStringAdapter.toJson(writer, value_.marketplaceCountryCode)
      writer.name("pS")
      nullableStringAdapter.toJson(writer, value_.purchaseState)
      writer.endObject()
   }
}
