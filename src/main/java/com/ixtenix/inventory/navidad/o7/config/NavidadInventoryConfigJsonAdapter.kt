/*
 * Converts NavidadInventoryConfig to and from a JSON object whose short keys eTEs, eDFE, rFIS,
 * rTIS and aUs hold its five properties. Reading walks the object once, stores each recognized
 * value and clears that key's bit in an int mask, skipping unknown keys. If every key was seen,
 * the public constructor is called. Otherwise a defaults constructor, found by reflection and
 * cached, receives the mask so that absent properties take their defaults. Writing emits all five
 * keys in that fixed order.
 */
package com.ixtenix.inventory.navidad.o7.config

import java.lang.reflect.Constructor
import java.lang.reflect.ParameterizedType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.time.Duration

class NavidadInventoryConfigJsonAdapter(moshi: Moshi) :
  JsonAdapter<NavidadInventoryConfig>() {
  /**
   * selectName returns each key's position in this list, or -1 when it is not listed, so the order
   * here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eTEs", "eDFE", "rFIS", "rTIS",
      "aUs")

  private val eventTrackingEidsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "eventTrackingEids")

  private val eventDataFieldEnabledAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "eventDataFieldEnabled")

  /**
   * One Duration adapter serves both rFIS and rTIS, in reading and in writing.
   */
  private val configRefreshIntervalAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "configRefreshInterval")

  private val serializedConfigAdUnitsAdapter: JsonAdapter<List<AdUnit>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, AdUnit::class.java),
      emptySet(), "serializedConfigAdUnits")

  /**
   * Volatile so a constructor stored by one thread is seen by others; concurrent first calls may
   * each look it up, and the last store wins.
   */
  @Volatile
  private var constructorCache: Constructor<NavidadInventoryConfig>? = null

  override fun fromJson(reader: JsonReader): NavidadInventoryConfig {
    // Starts with all 32 bits set; keys 0 to 4 clear bits 0x1 to 0x10. A set bit later tells the
    // defaults constructor to use that parameter's default, and a repeated key overwrites the
    // value without changing the mask.
    var mask0 = -1
    var eventTrackingEids: List<String>? = null
    var eventDataFieldEnabled: Boolean? = null
    var configRefreshInterval: Duration? = null
    var configRetryInterval: Duration? = null
    var serializedConfigAdUnits: List<AdUnit>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // Only eTEs and aUs reject an explicit JSON null. A null for the other three keys is
          // stored and still clears the bit, so null is passed on rather than the default.
          eventTrackingEids = this.eventTrackingEidsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("eventTrackingEids", "eTEs", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          eventDataFieldEnabled = this.eventDataFieldEnabledAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          configRefreshInterval = this.configRefreshIntervalAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          configRetryInterval = this.configRefreshIntervalAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          serializedConfigAdUnits = this.serializedConfigAdUnitsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("serializedConfigAdUnits", "aUs", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the low five bits are all cleared. With only eTEs and aUs present, the mask
    // is -1 & ~0x1 & ~0x10 = 0xffffffee, so the defaults constructor runs and fills eDFE, rFIS and
    // rTIS.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NavidadInventoryConfig(
        eventTrackingEids = eventTrackingEids as List<String>,
        eventDataFieldEnabled = eventDataFieldEnabled,
        configRefreshInterval = configRefreshInterval,
        configRetryInterval = configRetryInterval,
        serializedConfigAdUnits = serializedConfigAdUnits as List<AdUnit>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor & use the mask
      val localConstructor: Constructor<NavidadInventoryConfig> = this.constructorCache ?:
          NavidadInventoryConfig::class.java.getDeclaredConstructor(MutableList::class.java,
          Boolean::class.javaObjectType, Duration::class.java, Duration::class.java,
          MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorCache = it }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, which only serves to set
      // this constructor apart from the public one.
      localConstructor.newInstance(
          eventTrackingEids,
          eventDataFieldEnabled,
          configRefreshInterval,
          configRetryInterval,
          serializedConfigAdUnits,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NavidadInventoryConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eTEs")
    this.eventTrackingEidsAdapter.toJson(writer, value_.eventTrackingEids)
    writer.name("eDFE")
    this.eventDataFieldEnabledAdapter.toJson(writer, value_.eventDataFieldEnabled)
    writer.name("rFIS")
    this.configRefreshIntervalAdapter.toJson(writer, value_.configRefreshInterval)
    writer.name("rTIS")
    this.configRefreshIntervalAdapter.toJson(writer, value_.configRetryInterval)
    writer.name("aUs")
    this.serializedConfigAdUnitsAdapter.toJson(writer, value_.serializedConfigAdUnits)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter").append('(').append("NavidadInventoryConfig").append(')') }
}
