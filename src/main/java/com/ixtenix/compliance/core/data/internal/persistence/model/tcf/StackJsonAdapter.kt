/*
 * Reads and writes Stack objects as JSON objects with the keys id, purposes, specialFeatures, name
 * and description. fromJson walks the keys and records in a bitmask which fields that have
 * defaults were seen. It then calls the Stack constructor directly, or, when some were absent, a
 * reflectively found defaults constructor cached in constructorRef. toJson writes the same five
 * keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StackJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Stack>() {
  /**
   * The selectName indexes matched in fromJson follow this order, so the order must stay id,
   * purposes, specialFeatures, name, description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "purposes",
      "specialFeatures", "name", "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val purposesAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "purposes")

  /**
   * Nullable, so a JSON null for name or description is kept as null instead of throwing; this
   * adapter also serves description.
   */
  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Volatile so a lookup stored by one thread is seen by others; two racing threads may each look
   * it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Stack>? = null

  override fun fromJson(reader: JsonReader): Stack {
    var id: Int? = null
    var purposes: List<Int>? = null
    var specialFeatures: List<Int>? = null
    var name: String? = null
    var description: String? = null
    // A set bit marks a parameter still needing its default; bits 1 to 4 are cleared when
    // purposes, specialFeatures, name or description is read, and bit 0 (id) is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id.
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        // purposes.
        1 -> {
          purposes = purposesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("purposes", "purposes", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // specialFeatures.
        2 -> {
          specialFeatures = purposesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // name.
        3 -> {
          name = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // description.
        4 -> {
          description = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 has exactly bits 1 to 4 clear, so every defaulted field appeared; the casts hold
    // because those bits clear only after a non-null assignment.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return Stack(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          purposes = purposes as List<Int>,
          specialFeatures = specialFeatures as List<Int>,
          name = name,
          description = description
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Stack> = this.constructorRef ?:
          Stack::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, List::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Example: JSON with only id and purposes leaves mask0 at 0xfffffffd, so specialFeatures,
      // name and description take their defaults; a missing id still throws.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          purposes,
          specialFeatures,
          name,
          description,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Stack?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("purposes")
    purposesAdapter.toJson(writer, value_.purposes)
    writer.name("specialFeatures")
    purposesAdapter.toJson(writer, value_.specialFeatures)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("description")
    nameAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Stack").append(')') }
}
