/*
 * Converts Url values to and from JSON objects with the keys langId, privacy and legIntClaim,
 * sharing one nullable String adapter for all three. fromJson tracks in a bitmask which keys
 * appeared. It builds Url directly when all three did, otherwise through a cached reflective
 * defaults constructor. toJson always writes all three keys.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class UrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Url>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("langId", "privacy", "legIntClaim")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "langId")

  @Volatile
  private var constructorRef: Constructor<Url>? = null

  override fun fromJson(reader: JsonReader): Url {
    var langId: String? = null
    var privacy: String? = null
    var legIntClaim: String? = null
    // Each set bit marks a parameter left to its default: bit 0 langId, bit 1 privacy, bit 2
    // legIntClaim; a JSON null still clears its bit and passes null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // langId.
        0 -> {
          langId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // privacy.
        1 -> {
          privacy = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // legIntClaim.
        2 -> {
          legIntClaim = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 clear, meaning all three keys were present; for a duplicate key
    // the last value read wins.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return Url(
          langId = langId,
          privacy = privacy,
          legIntClaim = legIntClaim
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Url> = this.constructorRef ?:
          Url::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Example: {"privacy":"x"} leaves mask0 at 0xfffffffd, so langId and legIntClaim take their
      // defaults, which are null in Url, giving the same result as the direct path.
      return localConstructor.newInstance(
          langId,
          privacy,
          legIntClaim,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Url?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("langId")
    stringAdapter.toJson(writer, value_.langId)
    writer.name("privacy")
    stringAdapter.toJson(writer, value_.privacy)
    writer.name("legIntClaim")
    stringAdapter.toJson(writer, value_.legIntClaim)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Url").append(')') }
}
