/*
 * Converts ConnectivityTestAnalyticsEvent.Data to and from a JSON object keyed u, r and rT.
 * Reading matches each name against a prebuilt option table by index and builds Data only after
 * the object closes. Writing emits the three keys in a fixed order. One String adapter serves url
 * and response, and one primitive Long adapter serves requestTime.
 */
package com.ixtenix.felis.core.config.testing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ktlint:standard:class-naming")
internal class ConnectivityTestAnalyticsEvent_DataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConnectivityTestAnalyticsEvent.Data>() {
  /**
   * selectName returns indices 0, 1 and 2 in this order, so the when branches in fromJson depend
   * on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("u", "r", "rT")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  /**
   * javaPrimitiveType selects the adapter for primitive long; the last argument names the property
   * it serves.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "requestTime")

  override fun fromJson(reader: JsonReader): ConnectivityTestAnalyticsEvent.Data {
    var url: String? = null
    var response: String? = null
    var requestTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any name not in options; a repeated key is read again and its
      // later value wins.
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader)
          // An explicit JSON null for a present key fails here, separately from a missing key,
          // which is reported after the loop.
          if (url == null) {
            throw Util.unexpectedNull("url", "u", reader)
          }
        }
        1 -> {
          response = stringAdapter.fromJson(reader)
          if (response == null) {
            throw Util.unexpectedNull("response", "r", reader)
          }
        }
        2 -> {
          requestTime = longAdapter.fromJson(reader)
          if (requestTime == null) {
            throw Util.unexpectedNull("requestTime", "rT", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each local is either unset or non-null, so an elvis failure means the key was absent; for
    // example {"u":"x","r":"OK"} fails on rT.
    return ConnectivityTestAnalyticsEvent.Data(
        url = url ?: throw Util.missingProperty("url", "u", reader),
        response = response ?: throw Util.missingProperty("response", "r", reader),
        requestTime = requestTime ?: throw Util.missingProperty("requestTime", "rT", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConnectivityTestAnalyticsEvent.Data?) {
    // Null is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("u")
    stringAdapter.toJson(writer, value.url)
    writer.name("r")
    stringAdapter.toJson(writer, value.response)
    writer.name("rT")
    longAdapter.toJson(writer, value.requestTime)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConnectivityTestAnalyticsEvent.Data)"
}
