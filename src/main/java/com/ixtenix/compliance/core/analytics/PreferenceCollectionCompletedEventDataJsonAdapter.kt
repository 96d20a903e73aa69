/*
 * Reads and writes PreferenceCollectionCompletedEventData as JSON with short keys, handing each
 * field to a Moshi adapter that is built once in the constructor. fromJson matches each key
 * against the options table and clears that field's bit in a mask. When all six keys appeared, it
 * calls the primary constructor. Otherwise it calls Kotlin's defaults constructor, looked up by
 * reflection and cached, so absent fields take their declared defaults. toJson writes the same six
 * keys in a fixed order.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class PreferenceCollectionCompletedEventDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreferenceCollectionCompletedEventData>() {
  /**
   * selectName returns the position in this list, so branches 0 to 5 in fromJson depend on this
   * exact order; reordering the list would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firebaseId",
      "aR",
      "cMV",
      "sPC",
      "sP",
      "cC")

  /**
   * The last argument names the property for Moshi's error messages; the same pattern applies to
   * each delegate below.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firebaseId")

  private val nullableRegulationsAdapter: JsonAdapter<Regulations?> =
      moshi.adapter(Regulations::class.java, emptySet(), "activeRegulation")

  /**
   * This adapter is non-null, so a JSON null under cMV is rejected, while the other five fields
   * accept null.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "complianceModuleVersion")

  /**
   * A parameterized List type lets Moshi decode each element as a SubjectPreferenceCollector
   * instead of a raw map.
   */
  private val nullableListOfSubjectPreferenceCollectorAdapter:
      JsonAdapter<List<SubjectPreferenceCollector>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
              SubjectPreferenceCollector::class.java), emptySet(), "subjectPreferenceCollectors")

  private val nullableMapOfStringSubjectPreferenceAdapter: JsonAdapter<Map<String,
      SubjectPreference>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, SubjectPreference::class.java), emptySet(), "subjectPreferences")

  private val nullableListOfComplianceCheckAdapter:
      JsonAdapter<List<ComplianceCheck>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
              ComplianceCheck::class.java), emptySet(), "complianceChecks")

  @Volatile
  private var constructorRef: Constructor<PreferenceCollectionCompletedEventData>? = null

  override fun fromJson(reader: JsonReader): PreferenceCollectionCompletedEventData {
    var firebaseId: String? = null
    var activeRegulation: Regulations? = null
    var complianceModuleVersion: String? = null
    var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
    var subjectPreferences: Map<String, SubjectPreference>? = null
    var complianceChecks: List<ComplianceCheck>? = null
    // Starts with all bits set (-1). Bit i stays set while the field at options index i is absent,
    // and each matched key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null here still counts as present and clears the bit, so an explicit null
          // replaces the default.
          firebaseId = this.nullableStringAdapter.fromJson(reader)
          // $mask = $mask and 1.inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          activeRegulation = this.nullableRegulationsAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for cMV throws a JsonDataException naming both the property and the
          // key, instead of falling back to the "2.6.0" default.
          complianceModuleVersion = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("complianceModuleVersion", "cMV", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subjectPreferenceCollectors =
              this.nullableListOfSubjectPreferenceCollectorAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          subjectPreferences = this.nullableMapOfStringSubjectPreferenceAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          complianceChecks = this.nullableListOfComplianceCheckAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // On -1, selectName has not consumed the unknown name, so both the name and its value
          // must be skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means the low six bits are cleared, so every key appeared. For example, JSON that
    // lacks only cC leaves bit 5 set, which gives 0xffffffe0 and takes the reflective path.
    if (mask0 == 0xffffffc0.toInt()) {
      // Every key was present, so branch 2 set complianceModuleVersion to a non-null value and the
      // cast below holds.
      return PreferenceCollectionCompletedEventData(
          firebaseId,
          activeRegulation,
          complianceModuleVersion as String,
          subjectPreferenceCollectors,
          subjectPreferences,
          complianceChecks,
      )
    } else {
      // The defaults constructor takes the six fields, then the int mask, then a marker parameter;
      // it is found once and stored in constructorRef.
      val localConstructor: Constructor<PreferenceCollectionCompletedEventData> =
          this.constructorRef ?:
              PreferenceCollectionCompletedEventData::class.java.getDeclaredConstructor(String::class.java,
                  Regulations::class.java,
                  String::class.java, List::class.java, Map::class.java, List::class.java,
                  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { this.constructorRef = it }
      // For each set bit in mask0, the constructor ignores the argument passed for that field and
      // uses its default. So an absent cMV becomes "2.6.0" even though null is passed here.
      return localConstructor.newInstance(
          firebaseId,
          activeRegulation,
          complianceModuleVersion,
          subjectPreferenceCollectors,
          subjectPreferences,
          complianceChecks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreferenceCollectionCompletedEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key spellings match the options table, so fromJson can read this output back.
    writer.beginObject()
    writer.name("firebaseId")
    this.nullableStringAdapter.toJson(writer, value_.firebaseId)
    writer.name("aR")
    this.nullableRegulationsAdapter.toJson(writer, value_.activeRegulation)
    writer.name("cMV")
    this.stringAdapter.toJson(writer, value_.complianceModuleVersion)
    writer.name("sPC")
    this.nullableListOfSubjectPreferenceCollectorAdapter.toJson(writer,
        value_.subjectPreferenceCollectors)
    writer.name("sP")
    this.nullableMapOfStringSubjectPreferenceAdapter.toJson(writer, value_.subjectPreferences)
    writer.name("cC")
    this.nullableListOfComplianceCheckAdapter.toJson(writer, value_.complianceChecks)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("PreferenceCollectionCompletedEventData")
    append(')')
  }
}
