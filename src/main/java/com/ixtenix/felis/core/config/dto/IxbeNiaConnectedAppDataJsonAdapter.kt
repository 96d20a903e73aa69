/*
 * Converts IxbeNiaConnectedAppData to and from a JSON object keyed by short names, with one string
 * adapter shared by the three text fields and a boolean adapter for the flag. Reading gathers each
 * field into a nullable local, skips unknown keys, and builds the object only after the whole
 * object is consumed. Writing emits all four keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION")
public class IxbeNiaConnectedAppDataJsonAdapter(moshi: Moshi) : JsonAdapter<IxbeNiaConnectedAppData>() {
  /**
   * Key order fixes the indexes 0 to 3 that fromJson switches on, so reordering here remaps
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aId", "icU", "n", "aC")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "appId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "autoConnect")

  public override fun toString(): String = "GeneratedJsonAdapter(IxbeNiaConnectedAppData)"

  public override fun fromJson(reader: JsonReader): IxbeNiaConnectedAppData {
    reader.beginObject()
    var appId: String? = null
    var iconUrl: String? = null
    var name: String? = null
    var autoConnect: Boolean? = null
    while (reader.hasNext()) {
      // selectName gives a key's index in options, or -1 for an unlisted key; for example "icU"
      // gives 1.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here rather than treated as absent.
        0 -> appId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("appId", "aId", reader)

        1 -> iconUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("iconUrl", "icU", reader)

        2 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "n", reader)

        3 -> autoConnect = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("autoConnect", "aC", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, so an object lacking "aC" fails with
    // missingProperty.
    return IxbeNiaConnectedAppData(
        appId = appId ?: throw Util.missingProperty("appId", "aId", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icU", reader),
        name = name ?: throw Util.missingProperty("name", "n", reader),
        autoConnect = autoConnect ?: throw Util.missingProperty("autoConnect", "aC", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IxbeNiaConnectedAppData?) {
    // Nullable values must go through a nullSafe wrapper, as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("icU")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("n")
    stringAdapter.toJson(writer, value_.name)
    writer.name("aC")
    booleanAdapter.toJson(writer, value_.autoConnect)
    writer.endObject()
  }
}
