/*
 * Reads and writes StackTraceObj as a JSON object whose single key, sT, must hold a non-null
 * string. Any other key is skipped on read.
 */
package com.ixtenix.compliance.core.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StackTraceObjJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StackTraceObj>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sT")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "trace")

  override fun fromJson(reader: JsonReader): StackTraceObj {
    var trace: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null for sT fails at once with a JsonDataException.
          trace = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trace", "sT",
              reader)
        }
        -1 -> {
          // selectName left the unknown name unread, so the name and then its value are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // trace has no default, so an object without sT fails here, after the whole object has been
    // read.
    return StackTraceObj(
        trace = trace ?: throw Util.missingProperty("trace", "sT", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StackTraceObj?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sT")
    this.stringAdapter.toJson(writer, value_.trace)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("StackTraceObj")
    append(')')
  }
}
