/*
 * Reads and writes LegacyAnalyticsEventJson with Moshi. fromJson matches each key by its index in
 * options and decodes the value with one of four delegate adapters. For every defaulted field it
 * reads, it clears one bit in mask0. The mask then chooses between the plain constructor and the
 * synthetic defaults constructor, which is looked up once and cached. toJson writes all twelve
 * keys in a fixed order.
 */
package com.ixtenix.felis.core.analytics

import com.ixtenix.felis.core.networking.util.ForceToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class LegacyAnalyticsEventJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegacyAnalyticsEventJson>() {
  /**
   * The index in this list is what selectName returns in fromJson, so its order must match the
   * when branches 0 to 11 and the bit positions in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gid", "eid", "rts", "res", "usid",
      "data", "p1", "p2", "p3", "p4", "p5", "oDE")

  /**
   * A null result from this adapter makes fromJson throw unexpectedNull for gid and eid.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gid")

  /**
   * Uses the boxed Long type so a JSON null decodes to null; rts, res, usid, p3 and p4 all share
   * it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "rts")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "data")

  /**
   * The ForceToBoolean qualifier makes Moshi pick the adapter registered for that annotation
   * instead of the plain Boolean adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(ForceToBoolean()),
      "ode")

  @Volatile
  private var constructorRef: Constructor<LegacyAnalyticsEventJson>? = null

  override fun fromJson(reader: JsonReader): LegacyAnalyticsEventJson {
    var globalId: String? = null
    var eventId: String? = null
    var runTimestamp: Long? = null
    var result: Long? = null
    var userSessionId: Long? = null
    var data: String? = null
    var param1: String? = null
    var param2: String? = null
    var param3: Long? = null
    var param4: Long? = null
    var param5: String? = null
    // Placeholder value only. If oDE is absent, bit 11 stays set and the defaults constructor
    // supplies the declared default instead.
    var overlayDisplayEnabled: Boolean? = false
    // All bits start set. Reading a defaulted property clears the bit equal to its index (2 to
    // 11), and any bit still set tells the defaults constructor to use that property's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          globalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gid", "gid",
              reader)
        }

        1 -> {
          eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eid", "eid",
              reader)
        }

        2 -> {
          runTimestamp = nullableLongAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null still counts
          // as present.
          mask0 = mask0 and (1 shl 2).inv()
        }

        3 -> {
          result = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> {
          userSessionId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }

        5 -> {
          data = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          param1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          param2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }

        8 -> {
          param3 = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }

        9 -> {
          param4 = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }

        10 -> {
          param5 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }

        11 -> {
          // Unlike the other defaulted fields, a JSON null here is an error, because ode is a
          // non-null Boolean.
          overlayDisplayEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ode", "oDE", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff003 means bits 2 to 11 are all clear, so every defaulted key was present. For
    // example, JSON missing only rts leaves bit 2 set (0xfffff007) and takes the reflective
    // branch.
    if (mask0 == 0xfffff003.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LegacyAnalyticsEventJson(globalId ?: throw Util.missingProperty("gid", "gid", reader),
          eventId ?: throw Util.missingProperty("eid", "eid", reader), runTimestamp, result,
          userSessionId, data, param1, param2, param3, param4, param5, overlayDisplayEnabled!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<LegacyAnalyticsEventJson> = this.constructorRef ?:
          LegacyAnalyticsEventJson::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // mask0 and the trailing null marker are the extra parameters of the Kotlin defaults
      // constructor. For each set bit, the constructor ignores the value passed and uses the
      // declared default.
      return localConstructor.newInstance(
          globalId ?: throw Util.missingProperty("gid", "gid", reader),
          eventId ?: throw Util.missingProperty("eid", "eid", reader),
          runTimestamp,
          result,
          userSessionId,
          data,
          param1,
          param2,
          param3,
          param4,
          param5,
          overlayDisplayEnabled,
          mask0,
          /* DefaultConstructorMarker */ null
          )
    }
  }

  /**
   * A null event throws rather than being written as JSON null, because this adapter itself is not
   * wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: LegacyAnalyticsEventJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gid")
    stringAdapter.toJson(writer, value_.gid)
    writer.name("eid")
    stringAdapter.toJson(writer, value_.eid)
    writer.name("rts")
    nullableLongAdapter.toJson(writer, value_.rts)
    writer.name("res")
    nullableLongAdapter.toJson(writer, value_.res)
    writer.name("usid")
    nullableLongAdapter.toJson(writer, value_.usid)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.name("p1")
    nullableStringAdapter.toJson(writer, value_.p1)
    writer.name("p2")
    nullableStringAdapter.toJson(writer, value_.p2)
    writer.name("p3")
    nullableLongAdapter.toJson(writer, value_.p3)
    writer.name("p4")
    nullableLongAdapter.toJson(writer, value_.p4)
    writer.name("p5")
    nullableStringAdapter.toJson(writer, value_.p5)
    writer.name("oDE")
    booleanAdapter.toJson(writer, value_.ode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LegacyAnalyticsEventJson)"
}
