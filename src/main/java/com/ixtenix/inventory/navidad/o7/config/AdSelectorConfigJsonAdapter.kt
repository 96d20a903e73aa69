/*
 * Converts AdSelectorConfig to and from a JSON object with seven short keys. fromJson hands each
 * value to an adapter taken from Moshi at construction and records in a bit mask which keys
 * appeared. When all seven keys are present, it calls the constructor directly. Otherwise it calls
 * a defaults-aware constructor, looked up by reflection once and then cached, so absent properties
 * take their declared defaults. toJson writes the same keys in a fixed order.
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
public class AdSelectorConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdSelectorConfig>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson depend on its
   * order; reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aACs", "i", "sCs", "sTS",
      "aLTS", "bRIS", "bRFIS")

  private val adAdapterConfigsAdapter: JsonAdapter<List<AdAdapterConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdAdapterConfig::class.java),
      emptySet(), "adAdapterConfig")

  private val displayNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  private val adStopConditionsAdapter: JsonAdapter<List<StopCondition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StopCondition::class.java),
      emptySet(), "adStopCondition")

  /**
   * This one Duration adapter also reads and writes aLTS, bRIS and bRFIS.
   */
  private val selectorTimeoutAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "selectorTimeout")

  @Volatile
  private var constructorCache: Constructor<AdSelectorConfig>? = null

  public override fun fromJson(reader: JsonReader): AdSelectorConfig {
    var adAdapterConfigs: List<AdAdapterConfig>? = null
    var displayName: String? = null
    var adStopConditions: List<StopCondition>? = null
    var selectorTimeout: Duration? = null
    var adapterLoadTimeout: Duration? = null
    var bannerReloadInterval: Duration? = null
    var bannerRefreshInterval: Duration? = null
    reader.beginObject()
    // Starts with all 32 bits set, and each key read clears its own bit (bit 0 for aACs through
    // bit 6 for bRFIS), so a bit still set after the loop means that key was absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The two lists and the display name reject an explicit JSON null through
          // unexpectedNull, while the four durations below accept null.
          adAdapterConfigs = adAdapterConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adAdapterConfig", "aACs", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          displayName = displayNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "i", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          adStopConditions = adStopConditionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adStopCondition", "sCs", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A null read here still clears the bit, so an explicit null replaces the property's
          // default instead of falling back to it.
          selectorTimeout = selectorTimeoutAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          adapterLoadTimeout = selectorTimeoutAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          bannerReloadInterval = selectorTimeoutAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          bannerRefreshInterval = selectorTimeoutAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // With all seven low bits cleared the mask is 0xffffff80, meaning every key was present.
    if (mask0 == 0xffffff80.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AdSelectorConfig(
          adAdapterConfig = adAdapterConfigs as List<AdAdapterConfig>,
          displayName = displayName as String,
          adStopCondition = adStopConditions as List<StopCondition>,
          selectorTimeout = selectorTimeout,
          adapterLoadTimeout = adapterLoadTimeout,
          bannerReloadInterval = bannerReloadInterval,
          bannerRefreshInterval = bannerRefreshInterval)
    } else {
      // The arguments end with the mask and a null marker. Example: JSON with only aACs and i
      // clears bits 0 and 1, giving 0xfffffffc. Bits 2 to 6 stay set, so those properties take
      // their defaults. Bits 7 to 10 also stay set from the initial -1, so the two longs and two
      // durations passed as 0L and null take their defaults too.
      val localConstructor = this.constructorCache ?:
          AdSelectorConfig::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          List::class.java, Duration::class.java, Duration::class.java, Duration::class.java,
          Duration::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE, Duration::class.java,
          Duration::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorCache = it }

      // Note, we're only interested in the mask of parameters, the other ones are going to be left out
      return localConstructor.newInstance(adAdapterConfigs, displayName, adStopConditions,
          selectorTimeout, adapterLoadTimeout, bannerReloadInterval, bannerRefreshInterval, 0L, 0L,
          null, null, mask0, null) as AdSelectorConfig
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdSelectorConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aACs")
    adAdapterConfigsAdapter.toJson(writer, value_.adAdapterConfig)
    writer.name("i")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.name("sCs")
    adStopConditionsAdapter.toJson(writer, value_.adStopCondition)
    writer.name("sTS")
    selectorTimeoutAdapter.toJson(writer, value_.selectorTimeout)
    writer.name("aLTS")
    selectorTimeoutAdapter.toJson(writer, value_.adapterLoadTimeout)
    writer.name("bRIS")
    selectorTimeoutAdapter.toJson(writer, value_.bannerReloadInterval)
    writer.name("bRFIS")
    selectorTimeoutAdapter.toJson(writer, value_.bannerRefreshInterval)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AdSelectorConfig").append(')') }
}
