/*
 * Converts AdUnit to and from a JSON object with the keys aSCs, dS, i, rLIS and dAL. fromJson
 * reads each known key through a per-type adapter fetched from Moshi at construction, skips
 * unknown keys and clears one mask bit for each key it sees. When all five keys are present, it
 * calls the AdUnit constructor directly. Otherwise it uses the cached defaults-aware constructor,
 * so absent keys take AdUnit's defaults. toJson writes all five keys in the same order.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.time.Duration

@Suppress("unused")
public class AdUnitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdUnit>() {
  /**
   * selectName returns the index into this list, and the when branches in fromJson rely on that
   * index, so the order here must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aSCs", "dS", "i", "rLIS", "dAL")

  private val adSelectorConfigsAdapter: JsonAdapter<Map<String, AdSelectorConfig>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      AdSelectorConfig::class.java), emptySet(), "adSelectorConfigs")

  private val displayStrategyAdapter: JsonAdapter<DisplayStrategy> =
      moshi.adapter(DisplayStrategy::class.java, emptySet(), "displayStrategy")

  private val displayNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  private val retryLoadIntervalAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "retryLoadInterval")

  /**
   * javaObjectType gives the boxed Boolean class, so this adapter can carry the nullable
   * disabledAdLabel value.
   */
  private val disabledAdLabelAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "disabledAdLabel")

  @Volatile
  private var constructorCache: Constructor<AdUnit>? = null

  public override fun fromJson(reader: JsonReader): AdUnit {
    var adSelectorConfigs: Map<String, AdSelectorConfig>? = null
    var displayStrategy: DisplayStrategy? = null
    var displayName: String? = null
    var retryLoadInterval: Duration? = null
    var disabledAdLabel: Boolean? = null
    reader.beginObject()
    // Bits 0 to 4 track aSCs, dS, i, rLIS and dAL in that order; a bit still set after the loop
    // marks an absent key.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // aSCs, dS and i must not be JSON null and fail through unexpectedNull, whereas rLIS and
          // dAL may be null.
          adSelectorConfigs = adSelectorConfigsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("adSelectorConfigs", "aSCs", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          displayStrategy = displayStrategyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayStrategy", "dS", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          displayName = displayNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "i", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null rLIS clears bit 3 and yields a null retryLoadInterval, not the
          // two-minute default.
          retryLoadInterval = retryLoadIntervalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          disabledAdLabel = disabledAdLabelAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with its five low bits cleared, so it means all keys were present.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AdUnit(
          adSelectorConfigs = adSelectorConfigs as Map<String, AdSelectorConfig>,
          displayStrategy = displayStrategy as DisplayStrategy,
          displayName = displayName as String,
          retryLoadInterval = retryLoadInterval,
          disabledAdLabel = disabledAdLabel)
    } else {
      // Example: JSON {"i":"x"} clears only bit 2, giving mask 0xfffffffb. Bits 0, 1, 3 and 4
      // remain set, so the constructor supplies an empty map, a default DisplayStrategy, two
      // minutes and false in place of the nulls passed here.
      val localConstructor = this.constructorCache ?:
          AdUnit::class.java.getDeclaredConstructor(Map::class.java, DisplayStrategy::class.java,
          String::class.java, Duration::class.java, Boolean::class.javaObjectType, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorCache = it }

      // Note, we're only interested in the mask of parameters, the other ones are going to be left out
      return localConstructor.newInstance(adSelectorConfigs, displayStrategy, displayName,
          retryLoadInterval, disabledAdLabel, mask0, null) as AdUnit
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdUnit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aSCs")
    adSelectorConfigsAdapter.toJson(writer, value_.adSelectorConfigs)
    writer.name("dS")
    displayStrategyAdapter.toJson(writer, value_.displayStrategy)
    writer.name("i")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.name("rLIS")
    retryLoadIntervalAdapter.toJson(writer, value_.retryLoadInterval)
    writer.name("dAL")
    disabledAdLabelAdapter.toJson(writer, value_.disabledAdLabel)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AdUnit").append(')') }
}
