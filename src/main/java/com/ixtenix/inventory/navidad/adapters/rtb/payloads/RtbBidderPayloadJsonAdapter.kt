/*
 * Reads and writes RtbBidderPayload as a JSON object keyed n, rPAAIs and iRC. Reading records in a
 * mask which keys appeared and calls the constructor directly when all three did, otherwise it
 * calls the Kotlin defaults constructor through a cached reflective lookup. Writing emits all
 * three keys in options order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RtbBidderPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RtbBidderPayload>() {
  /**
   * List order gives the indices matched in fromJson, and option n owns bit n of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("n", "rPAAIs",
      "iRC")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "networkId")

  private val rendererIdsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "rendererIds")

  /**
   * Values are typed Any, so Moshi yields maps for nested objects, lists for arrays and Double for
   * numbers.
   */
  private val interstitialRenderingControlMapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "interstitialRenderingControlMap")

  @Volatile
  private var cachedConstructor: Constructor<RtbBidderPayload>? = null

  override fun fromJson(reader: JsonReader): RtbBidderPayload {
    var networkId: String? = null
    var rendererIds: List<String>? = null
    var interstitialRenderingControlMap: Map<String, Any>? = null
    // Each key seen clears its bit even when its value is JSON null, so present-but-null and
    // absent are told apart.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          networkId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          rendererIds = rendererIdsAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          interstitialRenderingControlMap =
              interstitialRenderingControlMapAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means the low three bits are cleared and all keys were read. Example: an object
    // with only n leaves 0xFFFFFFFE, so the reflective path runs.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      return RtbBidderPayload(
          networkId,
          rendererIds,
          interstitialRenderingControlMap
      )
    } else {
      val localConstructor: Constructor<RtbBidderPayload>? = this.cachedConstructor
      // The three property types plus the Int bitmask and DefaultConstructorMarker select the
      // defaults constructor.
      val constructor = localConstructor ?:
          RtbBidderPayload::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Map::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
          .also { this.cachedConstructor = it }
      // Bits still set in mask0 make the absent properties take their declared null defaults.
      return constructor.newInstance(
          networkId,
          rendererIds,
          interstitialRenderingControlMap,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RtbBidderPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("n")
    stringAdapter.toJson(writer, value.networkId)
    writer.name("rPAAIs")
    rendererIdsAdapter.toJson(writer, value.rendererIds)
    writer.name("iRC")
    interstitialRenderingControlMapAdapter.toJson(writer,
        value.interstitialRenderingControlMap)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(42) {
        append("GeneratedJsonAdapter(").append("RtbBidderPayload").append(')')
      }
}
