/*
 * Converts Offer to and from a JSON object keyed by property name. fromJson walks the object's
 * keys once and sends each one to a per-type delegate adapter, picked by the index that selectName
 * returns. It then builds the Offer by one of two paths, depending on whether videoCap, the only
 * defaulted property, appeared. toJson writes every property in declaration order. The option
 * table and delegates are built once per adapter, and the reflective constructor is looked up
 * lazily and cached for later parses.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OfferJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Offer>() {
  /**
   * The order here must match the when branches in fromJson; selectName returns the position of a
   * matched name, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "appId",
      "advertisedAppIdPrefix", "actionUrl", "clickUrl", "iconUrl", "videoUrl", "videoCap",
      "videoCreativeUrl", "name", "badgeType", "impressionUrl", "signature", "payload")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * One delegate per type serves every property of that type, so this one reads all six required
   * strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  /**
   * A JSON null read through this stays null, whereas the callers of stringAdapter turn a null
   * into an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "videoUrl")

  /**
   * Uses the boxed Integer type so a JSON null for videoCap can come back as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "videoCap")

  @Volatile
  private var constructorRef: Constructor<Offer>? = null

  /**
   * The capacity 30 only presizes the builder; the result is GeneratedJsonAdapter(Offer).
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Offer").append(')')
    }

  /**
   * A required property given as JSON null fails at once with unexpectedNull, while an absent one
   * fails only after the whole object is read, with missingProperty; a repeated key overwrites the
   * earlier value.
   */
  public override fun fromJson(reader: JsonReader): Offer {
    var id: Int? = null
    var appId: String? = null
    var advertisedAppIdPrefix: String? = null
    var actionUrl: String? = null
    var clickUrl: String? = null
    var iconUrl: String? = null
    var videoUrl: String? = null
    var videoCap: Int? = null
    var videoCreativeUrl: String? = null
    var name: String? = null
    var badgeType: String? = null
    var impressionUrl: String? = null
    var signature: String? = null
    var payload: String? = null
    // Bitmask of parameters still to default: it starts as all ones, and bit 7 (videoCap's
    // parameter index) is cleared once that key is seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
                reader)
        }
        2 -> {
            advertisedAppIdPrefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("advertisedAppIdPrefix",
                "advertisedAppIdPrefix", reader)
        }
        3 -> {
            actionUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionUrl",
                "actionUrl", reader)
        }
        4 -> {
            clickUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickUrl",
                "clickUrl", reader)
        }
        5 -> {
            iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
                "iconUrl", reader)
        }
        6 -> videoUrl = nullableStringAdapter.fromJson(reader)
        // The bit is cleared even when the value is null, so an explicit "videoCap": null yields
        // null rather than 2.
        7 -> {
            videoCap = nullableIntAdapter.fromJson(reader)
            // $mask = $mask and (1 shl 7).inv()
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> videoCreativeUrl = nullableStringAdapter.fromJson(reader)
        9 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
        }
        10 -> badgeType = nullableStringAdapter.fromJson(reader)
        11 -> impressionUrl = nullableStringAdapter.fromJson(reader)
        12 -> signature = nullableStringAdapter.fromJson(reader)
        13 -> payload = nullableStringAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue must follow skipName so the reader also moves past the unknown entry's
            // value.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with "videoCap": 5 present, mask0 is 0xffffff7f and the direct call is used; with
    // videoCap absent, mask0 stays -1 and the reflective path runs, where the still-set bit 7
    // makes the constructor substitute 2.
    if (mask0 == 0xffffff7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Offer(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        advertisedAppIdPrefix = advertisedAppIdPrefix ?: throw Util.missingProperty("advertisedAppIdPrefix", "advertisedAppIdPrefix", reader),
        actionUrl = actionUrl ?: throw Util.missingProperty("actionUrl", "actionUrl", reader),
        clickUrl = clickUrl ?: throw Util.missingProperty("clickUrl", "clickUrl", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        videoUrl = videoUrl,
        videoCap = videoCap,
        videoCreativeUrl = videoCreativeUrl,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        badgeType = badgeType,
        impressionUrl = impressionUrl,
        signature = signature,
        payload = payload
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Offer> = this.constructorRef ?:
          Offer::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow declaration order, then mask0 and a null marker; the null videoCap passed
      // here is ignored because its mask bit is set.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          appId ?: throw Util.missingProperty("appId", "appId", reader),
          advertisedAppIdPrefix ?: throw Util.missingProperty("advertisedAppIdPrefix", "advertisedAppIdPrefix", reader),
          actionUrl ?: throw Util.missingProperty("actionUrl", "actionUrl", reader),
          clickUrl ?: throw Util.missingProperty("clickUrl", "clickUrl", reader),
          iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
          videoUrl,
          videoCap,
          videoCreativeUrl,
          name ?: throw Util.missingProperty("name", "name", reader),
          badgeType,
          impressionUrl,
          signature,
          payload,
          mask0,
          null // DefaultConstructorMarker
      )
    }
  }

  /**
   * Throws rather than writing null, so a nullable Offer field needs this adapter wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Offer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all fourteen keys, including videoCap even when it holds the default 2, so reading
    // the output back through fromJson takes the direct constructor path.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("advertisedAppIdPrefix")
    stringAdapter.toJson(writer, value_.advertisedAppIdPrefix)
    writer.name("actionUrl")
    stringAdapter.toJson(writer, value_.actionUrl)
    writer.name("clickUrl")
    stringAdapter.toJson(writer, value_.clickUrl)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value_.videoUrl)
    writer.name("videoCap")
    nullableIntAdapter.toJson(writer, value_.videoCap)
    writer.name("videoCreativeUrl")
    nullableStringAdapter.toJson(writer, value_.videoCreativeUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("badgeType")
    nullableStringAdapter.toJson(writer, value_.badgeType)
    writer.name("impressionUrl")
    nullableStringAdapter.toJson(writer, value_.impressionUrl)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value_.signature)
    writer.name("payload")
    nullableStringAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
