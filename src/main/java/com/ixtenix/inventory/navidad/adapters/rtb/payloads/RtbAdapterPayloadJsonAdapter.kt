/*
 * Converts RtbAdapterPayload to and from a JSON object whose short keys each map to one
 * constructor property. Reading walks the object once, sends each recognised key through a
 * per-type Moshi adapter and clears that key's bit in a mask. The mask then picks the plain
 * constructor when every key appeared, or a cached reflective call to the Kotlin defaults
 * constructor otherwise. Writing emits the same fifteen keys in the options order. All adapters
 * are built once from the Moshi instance passed in and reused on every call.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestImpressionTypes
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RtbAdapterPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RtbAdapterPayload>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson and
   * the bit each one clears depend on this order; a new key needs appending here, a new branch and
   * a wider all-present mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("t", "rSU",
      "vPs", "aRT", "bCs", "kvtT", "pT", "bR", "omE", "rHANU", "aDS", "cR",
      "cRD", "iTs", "dAB")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTestMode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serverUrl")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "hbValidPeriodSeconds")

  private val biddersAdapter: JsonAdapter<Map<String, RtbBidderPayload>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      RtbBidderPayload::class.java), emptySet(), "bidders")

  private val doubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "priceThreshold")

  private val openRtbRequestAdapter: JsonAdapter<RtbRequest> =
      moshi.adapter(RtbRequest::class.java, emptySet(), "openRtbRequest")

  private val contentRatingAdapter: JsonAdapter<Map<String, List<Int>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(),
      "contentRating")

  private val requestImpressionTypesAdapter: JsonAdapter<List<RtbRequestImpressionTypes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RtbRequestImpressionTypes::class.java), emptySet(), "requestImpressionTypes")

  @Volatile
  private var cachedConstructor: Constructor<RtbAdapterPayload>? = null

  override fun fromJson(reader: JsonReader): RtbAdapterPayload {
    var isTestMode: Boolean? = null
    var serverUrl: String? = null
    var hbValidPeriodSeconds: Int? = null
    var adRequestTimeoutSeconds: Int? = null
    var bidders: Map<String, RtbBidderPayload>? = null
    var priceThreshold: Double? = null
    var priceTarget: String? = null
    var openRtbRequest: RtbRequest? = null
    var isOmEnabled: Boolean? = null
    var eventTrackingUrl: String? = null
    var isDataSharingAllowed: Boolean? = null
    var contentRating: Map<String, List<Int>>? = null
    var contentRatingDefault: String? = null
    var requestImpressionTypes: List<RtbRequestImpressionTypes>? = null
    var disableAdaptiveBannerAdSize: Boolean? = null
    // Starts with every bit set, and option n clears bit n, so a set bit among the low fifteen
    // marks a key absent from the JSON; a key repeated in the object overwrites the earlier value
    // and leaves its bit cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the key's index in options, or -1 for an unlisted name, without
      // consuming that name.
      when (reader.selectName(options)) {
        0 -> {
          isTestMode = booleanAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          serverUrl = stringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          hbValidPeriodSeconds = intAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          adRequestTimeoutSeconds = intAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          bidders = biddersAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          priceThreshold = doubleAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          priceTarget = stringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        7 -> {
          openRtbRequest = openRtbRequestAdapter.fromJson(reader)
          mask = mask and 0xFFFFFF7F.toInt()
        }
        8 -> {
          isOmEnabled = booleanAdapter.fromJson(reader)
          mask = mask and 0xFFFFFEFF.toInt()
        }
        9 -> {
          eventTrackingUrl = stringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFDFF.toInt()
        }
        10 -> {
          isDataSharingAllowed = booleanAdapter.fromJson(reader)
          mask = mask and 0xFFFFFBFF.toInt()
        }
        11 -> {
          contentRating = contentRatingAdapter.fromJson(reader)
          mask = mask and 0xFFFFF7FF.toInt()
        }
        12 -> {
          contentRatingDefault = stringAdapter.fromJson(reader)
          mask = mask and 0xFFFFEFFF.toInt()
        }
        13 -> {
          requestImpressionTypes = requestImpressionTypesAdapter.fromJson(reader)
          mask = mask and 0xFFFFDFFF.toInt()
        }
        14 -> {
          disableAdaptiveBannerAdSize = booleanAdapter.fromJson(reader)
          mask = mask and 0xFFFFBFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader on the next key, so extra keys are tolerated
          // instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFF8000 is -1 with all fifteen low bits cleared, meaning every key was present, so each
    // value goes straight to the constructor, an explicit JSON null included. Example: an object
    // with only t and rSU leaves mask 0xFFFFFFFC and takes the else branch.
    if (mask == 0xFFFF8000.toInt()) {
      return RtbAdapterPayload(
          isTestMode,
          serverUrl,
          hbValidPeriodSeconds,
          adRequestTimeoutSeconds,
          bidders,
          priceThreshold,
          priceTarget,
          openRtbRequest,
          isOmEnabled,
          eventTrackingUrl,
          isDataSharingAllowed,
          contentRating,
          contentRatingDefault,
          requestImpressionTypes,
          disableAdaptiveBannerAdSize
      )
    } else {
      // Reading the volatile field once into a local keeps the null check and the use on the same
      // value.
      val localConstructor: Constructor<RtbAdapterPayload>? = this.cachedConstructor
      // The signature is the fifteen property types followed by an Int bitmask and a
      // DefaultConstructorMarker; if the class's properties change, this list must change with
      // them or getDeclaredConstructor throws NoSuchMethodException.
      val constructor = localConstructor ?:
          RtbAdapterPayload::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Map::class.java,
           Double::class.javaObjectType, String::class.java, RtbRequest::class.java,
          Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, 
          Map::class.java, String::class.java, List::class.java, Boolean::class.javaObjectType, 
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
          .also { this.cachedConstructor = it }
      // The mask fills the bitmask slot: each bit still set makes the constructor ignore the null
      // passed for that property and use its declared default; the marker argument is always null.
      return constructor.newInstance(
          isTestMode,
          serverUrl,
          hbValidPeriodSeconds,
          adRequestTimeoutSeconds,
          bidders,
          priceThreshold,
          priceTarget,
          openRtbRequest,
          isOmEnabled,
          eventTrackingUrl,
          isDataSharingAllowed,
          contentRating,
          contentRatingDefault,
          requestImpressionTypes,
          disableAdaptiveBannerAdSize,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RtbAdapterPayload?) {
    // A null value is rejected instead of written; callers that need JSON null must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Each property is written through the same adapter fromJson reads it with, under its matching
    // key, so fromJson can parse this output back.
    writer.beginObject()
    writer.name("t")
    booleanAdapter.toJson(writer, value.isTestMode)
    writer.name("rSU")
    stringAdapter.toJson(writer, value.serverUrl)
    writer.name("vPs")
    intAdapter.toJson(writer, value.hbValidPeriodSeconds)
    writer.name("aRT")
    intAdapter.toJson(writer, value.adRequestTimeoutSeconds)
    writer.name("bCs")
    biddersAdapter.toJson(writer, value.bidders)
    writer.name("kvtT")
    doubleAdapter.toJson(writer, value.priceThreshold)
    writer.name("pT")
    stringAdapter.toJson(writer, value.priceTarget)
    writer.name("bR")
    openRtbRequestAdapter.toJson(writer, value.openRtbRequest)
    writer.name("omE")
    booleanAdapter.toJson(writer, value.isOmEnabled)
    writer.name("rHANU")
    stringAdapter.toJson(writer, value.eventTrackingUrl)
    writer.name("aDS")
    booleanAdapter.toJson(writer, value.isDataSharingAllowed)
    writer.name("cR")
    contentRatingAdapter.toJson(writer, value.contentRating)
    writer.name("cRD")
    stringAdapter.toJson(writer, value.contentRatingDefault)
    writer.name("iTs")
    requestImpressionTypesAdapter.toJson(writer, value.requestImpressionTypes)
    writer.name("dAB")
    booleanAdapter.toJson(writer, value.disableAdaptiveBannerAdSize)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(
          40) {
        append("GeneratedJsonAdapter(").append("RtbAdapterPayload").append(')')
      }
}
