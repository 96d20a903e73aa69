/*
 * Converts PreferenceCollectorPayload to and from a JSON object with nine short keys. Each value
 * goes to a per-property adapter built once from the supplied Moshi, with parameterized types for
 * the list and map properties. fromJson reads keys in any order and tracks which ones it saw in a
 * bit mask. Afterwards it calls either the primary constructor or a cached reflective defaults
 * constructor, so absent keys take the class's declared defaults. toJson writes every key in the
 * fixed options order. The options list, the when indexes, the mask bits and the constructor
 * parameter order must all agree.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PreferenceCollectorPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceCollectorPayload>() {
    /**
     * selectName returns the position in this list: aR is 0 and sPCID is 8, matching bits 0x1
     * through 0x100 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aR",
        "cMV",
        "sPC",
        "sP",
        "cC",
        "nonIAB",
        "lS",
        "gvl",
        "sPCID"
    )

    private val activeRegulationAdapter: JsonAdapter<Regulations?> =
        moshi.adapter(Regulations::class.java, emptySet(), "activeRegulation")
    /**
     * Typed as non-null String to match the one non-nullable property; fromJson turns a JSON null
     * read through it into an error.
     */
    private val complianceModuleVersionAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "complianceModuleVersion")
    private val subjectPreferenceCollectorsAdapter: JsonAdapter<List<SubjectPreferenceCollector>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SubjectPreferenceCollector::class.java),
            emptySet(),
            "subjectPreferenceCollectors",
        )
    private val subjectPreferencesAdapter: JsonAdapter<Map<String, SubjectPreference>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, SubjectPreference::class.java),
            emptySet(),
            "subjectPreferences",
        )
    private val complianceChecksAdapter: JsonAdapter<List<ComplianceCheck>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ComplianceCheck::class.java),
            emptySet(),
            "complianceChecks",
        )
    private val nonIabVendorsAdapter: JsonAdapter<List<NonIabVendor>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NonIabVendor::class.java),
            emptySet(),
            "nonIabVendors",
        )
    /**
     * Values are untyped, so nested JSON comes back in Moshi's default shapes, for example numbers
     * as Double and objects as maps.
     */
    private val localStorageAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "localStorage",
        )
    private val globalVendorListAdapter: JsonAdapter<GlobalVendorList?> =
        moshi.adapter(GlobalVendorList::class.java, emptySet(), "globalVendorList")
    private val selectedPreferenceCollectorIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "selectedPreferenceCollectorId")

    /**
     * Cached after the first read that lacks any key; concurrent first reads may each look it up,
     * but they store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<PreferenceCollectorPayload>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PreferenceCollectorPayload {
        reader.beginObject()

        var activeRegulation: Regulations? = null
        // Kept nullable while reading so that an absent key can be told apart from a read value;
        // the property itself cannot be null.
        var complianceModuleVersion: String? = null
        var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
        var subjectPreferences: Map<String, SubjectPreference>? = null
        var complianceChecks: List<ComplianceCheck>? = null
        var nonIabVendors: List<NonIabVendor>? = null
        var localStorage: Map<String, Any>? = null
        var globalVendorList: GlobalVendorList? = null
        var selectedPreferenceCollectorId: String? = null
        // One bit per property, cleared when the property is read
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activeRegulation = activeRegulationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // An explicit null for cMV fails the whole read with a JsonDataException
                    // naming the property and key, whereas a missing cMV falls back to the
                    // default.
                    complianceModuleVersion = complianceModuleVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("complianceModuleVersion", "cMV", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    subjectPreferenceCollectors = subjectPreferenceCollectorsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // A repeated key replaces the earlier value and clears the same bit again, so
                    // duplicates never change which constructor is chosen.
                    subjectPreferences = subjectPreferencesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    complianceChecks = complianceChecksAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    nonIabVendors = nonIabVendorsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    localStorage = localStorageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    globalVendorList = globalVendorListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    selectedPreferenceCollectorId = selectedPreferenceCollectorIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                -1 -> {
                    // Keys outside the options list are discarded with their values, so stored
                    // JSON that carries extra fields still reads.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor, otherwise the one that fills in defaults
        return if (mask0 == -512) {
            // The cast cannot fail here, since bit 1 is cleared only after a non-null version has
            // been read.
            @Suppress("UNCHECKED_CAST")
            PreferenceCollectorPayload(
                activeRegulation = activeRegulation,
                complianceModuleVersion = complianceModuleVersion as String,
                subjectPreferenceCollectors = subjectPreferenceCollectors,
                subjectPreferences = subjectPreferences,
                complianceChecks = complianceChecks,
                nonIabVendors = nonIabVendors,
                localStorage = localStorage,
                globalVendorList = globalVendorList,
                selectedPreferenceCollectorId = selectedPreferenceCollectorId
            )
        } else {
            // This constructor mirrors the nine parameters, then takes the mask and a marker; each
            // bit left set tells it to use that parameter's default instead of the passed value.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<PreferenceCollectorPayload> = constructorRef
                ?: PreferenceCollectorPayload::class.java.getDeclaredConstructor(
                    Regulations::class.java,
                    String::class.java,
                    List::class.java,
                    Map::class.java,
                    List::class.java,
                    List::class.java,
                    Map::class.java,
                    GlobalVendorList::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Example: JSON holding only aR and sP leaves the mask at -1 and not 0x1 and not 0x8 =
            // -10. complianceModuleVersion then gets its declared default, and the six other
            // absent properties get their null defaults.
            localConstructor.newInstance(
                activeRegulation,
                complianceModuleVersion,
                subjectPreferenceCollectors,
                subjectPreferences,
                complianceChecks,
                nonIabVendors,
                localStorage,
                globalVendorList,
                selectedPreferenceCollectorId,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PreferenceCollectorPayload?) {
        // A null payload is rejected outright; nullable positions need the adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; the writer's serializeNulls setting
        // decides whether those nulls appear in the output.
        writer.name("aR")
        activeRegulationAdapter.toJson(writer, value_.activeRegulation)
        writer.name("cMV")
        complianceModuleVersionAdapter.toJson(writer, value_.complianceModuleVersion)
        writer.name("sPC")
        subjectPreferenceCollectorsAdapter.toJson(writer, value_.subjectPreferenceCollectors)
        writer.name("sP")
        subjectPreferencesAdapter.toJson(writer, value_.subjectPreferences)
        writer.name("cC")
        complianceChecksAdapter.toJson(writer, value_.complianceChecks)
        writer.name("nonIAB")
        nonIabVendorsAdapter.toJson(writer, value_.nonIabVendors)
        writer.name("lS")
        localStorageAdapter.toJson(writer, value_.localStorage)
        writer.name("gvl")
        globalVendorListAdapter.toJson(writer, value_.globalVendorList)
        writer.name("sPCID")
        selectedPreferenceCollectorIdAdapter.toJson(writer, value_.selectedPreferenceCollectorId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreferenceCollectorPayload)"
}
