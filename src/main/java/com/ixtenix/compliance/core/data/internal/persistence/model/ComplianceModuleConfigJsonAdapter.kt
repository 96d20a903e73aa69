/*
 * Converts ComplianceModuleConfig to and from a JSON object keyed aR, cMV, sPC, sP and cC, handing
 * each field to a nested adapter obtained from the Moshi instance at construction. fromJson
 * records which keys it saw in a bitmask. If all five were present, it calls the primary
 * constructor. Otherwise it looks up Kotlin's synthetic defaults constructor once, caches it in
 * constructorRef, and lets the mask decide which parameters take their declared defaults. toJson
 * writes the same five keys in a fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComplianceModuleConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ComplianceModuleConfig>() {
    /**
     * The key order fixes the index that selectName returns (aR 0, cMV 1, sPC 2, sP 3, cC 4), and
     * the branches in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aR",
        "cMV",
        "sPC",
        "sP",
        "cC"
    )

    private val nullableRegulationsAdapter: JsonAdapter<Regulations?> =
        moshi.adapter(Regulations::class.java, emptySet(),
            "activeRegulation")

    /**
     * This adapter is for a non-null String, so fromJson turns a JSON null for cMV into an error
     * instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "complianceModuleVersion")

    private val nullableListOfSubjectPreferenceCollectorAdapter:
            JsonAdapter<List<SubjectPreferenceCollector>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SubjectPreferenceCollector::class.java), emptySet(),
            "subjectPreferenceCollectors")

    private val mapOfStringSubjectPreferenceAdapter:
            JsonAdapter<Map<String, SubjectPreference>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            SubjectPreference::class.java), emptySet(),
            "subjectPreferences")

    private val nullableListOfComplianceCheckAdapter:
            JsonAdapter<List<ComplianceCheck>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ComplianceCheck::class.java), emptySet(),
            "complianceChecks")

    @Volatile
    private var constructorRef: Constructor<ComplianceModuleConfig>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ComplianceModuleConfig)"
    }

    @Suppress("UNCHECKED_CAST", "ThrowableNotThrown")
    override fun fromJson(reader: JsonReader): ComplianceModuleConfig? {
        reader.beginObject()
        var activeRegulation: Regulations? = null
        var complianceModuleVersion: String? = null
        var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
        var subjectPreferences: Map<String, SubjectPreference>? = null
        var complianceChecks: List<ComplianceCheck>? = null
        // Every bit starts set, which means every parameter takes its default. Each recognized key
        // clears its own bit, so bits 0 to 4 end up 0 for the keys that were present. For example,
        // {"cMV":"3.0"} gives -1 and 0xfffffffd = 0xfffffffd.
        var mask: Int = -1
        // A repeated key overwrites the earlier value, because each branch only reassigns its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are discarded together with their values, so extra fields
                    // do not stop the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is kept as null and still clears bit 0, so the key counts as
                    // present.
                    activeRegulation = nullableRegulationsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt() // bit 0 inv
                }
                1 -> {
                    // An explicit null for cMV throws the JsonDataException built by
                    // Util.unexpectedNull; only a missing key gets the "2.6.0" default.
                    val value = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("complianceModuleVersion",
                                    "cMV", reader)
                    complianceModuleVersion = value
                    mask = mask and 0xfffffffd.toInt() // bit 1 inv
                }
                2 -> {
                    subjectPreferenceCollectors =
                            nullableListOfSubjectPreferenceCollectorAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt() // bit 2 inv
                }
                3 -> {
                    subjectPreferences =
                        mapOfStringSubjectPreferenceAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt() // bit 3 inv
                }
                4 -> {
                    complianceChecks =
                        nullableListOfComplianceCheckAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt() // bit 4 inv
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with bits 0 to 4 cleared, which happens only when all five keys
        // appeared. The cast of complianceModuleVersion holds because bit 1 is cleared only after
        // a non-null value was stored.
        return if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ComplianceModuleConfig(
                    activeRegulation,
                    complianceModuleVersion as String,
                    subjectPreferenceCollectors,
                    subjectPreferences,
                    complianceChecks)
        } else {
            // Kotlin's synthetic constructor takes the five values plus an int mask and a marker,
            // and each set bit makes it use the declared default. For {}, the mask stays -1, so
            // the version becomes "2.6.0" and the rest become null.
            @Suppress("DEPRECATION_ERROR") val localConstructor: Constructor<ComplianceModuleConfig> =
                    constructorRef ?:
                    ComplianceModuleConfig::class.java.getDeclaredConstructor(Regulations::class.java,
                            String::class.java, List::class.java, Map::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter, which Kotlin
            // requires but does not read.
            localConstructor.newInstance(activeRegulation, complianceModuleVersion,
                    subjectPreferenceCollectors, subjectPreferences, complianceChecks, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComplianceModuleConfig?) {
        // Null input is rejected; callers that need to write nulls must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in options order, whatever their values, so the output reads
        // back through fromJson's full-key path.
        writer.beginObject()
        writer.name("aR")
        nullableRegulationsAdapter.toJson(writer, value_.activeRegulation)
        writer.name("cMV")
        stringAdapter.toJson(writer, value_.complianceModuleVersion)
        writer.name("sPC")
        nullableListOfSubjectPreferenceCollectorAdapter.toJson(writer,
                value_.subjectPreferenceCollectors)
        writer.name("sP")
        mapOfStringSubjectPreferenceAdapter.toJson(writer,
                value_.subjectPreferences)
        writer.name("cC")
        nullableListOfComplianceCheckAdapter.toJson(writer,
                value_.complianceChecks)
        writer.endObject()
    }
}
