/*
 * Converts IxbeNiaConfigurationData to and from a compact JSON object. fromJson matches each key
 * to an index in options and sends the value to one of the typed adapters fetched from Moshi at
 * construction. It then builds the object directly if both defaulted counts were read. Otherwise
 * it goes through the Kotlin defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson writes every property back in the same key order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [IxbeNiaConfigurationData].
 */
class IxbeNiaConfigurationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IxbeNiaConfigurationData>() {
  /**
   * The key order matters: selectName returns a position in this list, and the when branches in
   * fromJson expect gWE at 0 through vGIE at 12, so adding or reordering a key means renumbering
   * those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gWE", "sAb", "sAL", "o", "a", "l", "rE", "rA", "rIH",
      "imsU", "oCPS", "oVUS", "vGIE")

  /**
   * A primitive boolean adapter serves only the required enabled property; the boxed adapter below
   * is shared by the four optional booleans.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showAdBanner")

  private val nullableListOfIxbeNiaOfferDataAdapter:
      JsonAdapter<List<IxbeNiaOfferData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IxbeNiaOfferData::class.java),
      emptySet(), "offers")

  private val nullableListOfIxbeNiaConnectedAppDataAdapter:
      JsonAdapter<List<IxbeNiaConnectedAppData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IxbeNiaConnectedAppData::class.java), emptySet(), "connectedApps")

  private val nullableListOfLayoutConfigurationAdapter:
      JsonAdapter<List<LayoutConfiguration>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LayoutConfiguration::class.java),
      emptySet(), "layoutSettings")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rewardAmount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "impressionUrl")

  /**
   * A primitive Int adapter serves the two session counts; fromJson treats its null result as an
   * error instead of falling back to the default 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "boardingIconsSession")

  /**
   * Caches the reflective constructor. Volatile makes a stored value visible across threads,
   * though concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<IxbeNiaConfigurationData>? = null

  /**
   * A capacity of 46 is the exact result length: 21 characters of prefix and opening parenthesis,
   * 24 of class name, and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("IxbeNiaConfigurationData").append(')') }

  override fun fromJson(reader: JsonReader): IxbeNiaConfigurationData {
    var enabled: Boolean? = null
    var showAdBanner: Boolean? = null
    var showAdLabel: Boolean? = null
    var offers: List<IxbeNiaOfferData>? = null
    var connectedApps: List<IxbeNiaConnectedAppData>? = null
    var layoutSettings: List<LayoutConfiguration>? = null
    var rewardEnabled: Boolean? = null
    var rewardAmount: Int? = null
    var rewardInterval: Int? = null
    var impressionUrl: String? = null
    var boardingIconsSession: Int = 0
    var boardingVideoUnitSession: Int = 0
    var showVideoGallery: Boolean? = null
    // This is the defaults mask, where a set bit tells the constructor to use that parameter's
    // declared default. Starting at -1 sets every bit. Only bit 10 (0x400, boardingIconsSession)
    // and bit 11 (0x800, boardingVideoUnitSession) are ever cleared, because those are the only
    // parameters with defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for gWE fails here with unexpectedNull, while a missing gWE fails after
        // the loop with missingProperty. In every branch, a repeated key overwrites the earlier
        // value.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "gWE",
            reader)
        1 -> showAdBanner = nullableBooleanAdapter.fromJson(reader)
        2 -> showAdLabel = nullableBooleanAdapter.fromJson(reader)
        3 -> offers = nullableListOfIxbeNiaOfferDataAdapter.fromJson(reader)
        4 -> connectedApps = nullableListOfIxbeNiaConnectedAppDataAdapter.fromJson(reader)
        5 -> layoutSettings = nullableListOfLayoutConfigurationAdapter.fromJson(reader)
        6 -> rewardEnabled = nullableBooleanAdapter.fromJson(reader)
        7 -> rewardAmount = nullableIntAdapter.fromJson(reader)
        8 -> rewardInterval = nullableIntAdapter.fromJson(reader)
        9 -> impressionUrl = nullableStringAdapter.fromJson(reader)
        10 -> {
            boardingIconsSession = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "boardingIconsSession", "oCPS", reader)
            // Clearing bit 10 records that oCPS was supplied, so even an explicit 0 is kept
            // instead of being treated as absent.
            mask0 = mask0 and 0x400.inv()
        }
        11 -> {
            boardingVideoUnitSession = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "boardingVideoUnitSession", "oVUS", reader)
            mask0 = mask0 and 0x800.inv()
        }
        12 -> showVideoGallery = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff3ff is -1 with 0x400 and 0x800 cleared, so it matches only when both oCPS and oVUS
    // were read; any other mask needs the defaults constructor.
    if (mask0 == 0xfffff3ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IxbeNiaConfigurationData(
        enabled = enabled ?: throw Util.missingProperty("enabled", "gWE", reader),
        showAdBanner = showAdBanner,
        showAdLabel = showAdLabel,
        offers = offers,
        connectedApps = connectedApps,
        layoutSettings = layoutSettings,
        rewardEnabled = rewardEnabled,
        rewardAmount = rewardAmount,
        rewardInterval = rewardInterval,
        impressionUrl = impressionUrl,
        boardingIconsSession = boardingIconsSession,
        boardingVideoUnitSession = boardingVideoUnitSession,
        showVideoGallery = showVideoGallery)
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: IxbeNiaConfigurationData::class.java.let { c
          -> c.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, List::class.java, List::class.java, List::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it } }
      // The arguments follow the declared parameter order, then the mask and a null marker. The
      // lookup above must list the same JVM types, primitive for enabled and the two counts and
      // boxed for the nullable properties, or getDeclaredConstructor fails.
      return localConstructor.newInstance(
        enabled ?: throw Util.missingProperty("enabled", "gWE", reader),
        showAdBanner,
        showAdLabel,
        offers,
        connectedApps,
        layoutSettings,
        rewardEnabled,
        rewardAmount,
        rewardInterval,
        impressionUrl,
        boardingIconsSession,
        boardingVideoUnitSession,
        showVideoGallery,
        mask0,
        /*DefaultConstructorMarker*/ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: IxbeNiaConfigurationData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written, including oCPS and oVUS when they hold 0. Null properties go
    // through nullable adapters, and whether their keys appear depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("gWE")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("sAb")
    nullableBooleanAdapter.toJson(writer, value.showAdBanner)
    writer.name("sAL")
    nullableBooleanAdapter.toJson(writer, value.showAdLabel)
    writer.name("o")
    nullableListOfIxbeNiaOfferDataAdapter.toJson(writer, value.offers)
    writer.name("a")
    nullableListOfIxbeNiaConnectedAppDataAdapter.toJson(writer, value.connectedApps)
    writer.name("l")
    nullableListOfLayoutConfigurationAdapter.toJson(writer, value.layoutSettings)
    writer.name("rE")
    nullableBooleanAdapter.toJson(writer, value.rewardEnabled)
    writer.name("rA")
    nullableIntAdapter.toJson(writer, value.rewardAmount)
    writer.name("rIH")
    nullableIntAdapter.toJson(writer, value.rewardInterval)
    writer.name("imsU")
    nullableStringAdapter.toJson(writer, value.impressionUrl)
    writer.name("oCPS")
    intAdapter.toJson(writer, value.boardingIconsSession)
    writer.name("oVUS")
    intAdapter.toJson(writer, value.boardingVideoUnitSession)
    writer.name("vGIE")
    nullableBooleanAdapter.toJson(writer, value.showVideoGallery)
    writer.endObject()
  }
}
