/*
 * Reads and writes ComplianceModuleData as a JSON object keyed cMC, gvl and nonIab, using nested
 * adapters taken from the Moshi instance. fromJson tracks the keys it saw in a bitmask. When all
 * three appeared, it builds the result with the primary constructor. Otherwise it uses Kotlin's
 * synthetic defaults constructor, found by reflection once and then cached in constructorRef. The
 * cMC object is decoded by whatever adapter Moshi supplies for ComplianceModuleConfig.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComplianceModuleDataJsonAdapter(moshi: Moshi) : JsonAdapter<ComplianceModuleData>() {
    /**
     * The index that selectName returns follows this order: cMC 0, gvl 1, nonIab 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cMC",
        "gvl",
        "nonIab"
    )

    private val complianceModuleConfigAdapter: JsonAdapter<ComplianceModuleConfig> =
        moshi.adapter(ComplianceModuleConfig::class.java,
                emptySet(), "config")

    private val containsGlobalVendorListAdapter: JsonAdapter<GlobalVendorList> =
        moshi.adapter(GlobalVendorList::class.java,
            emptySet(), "globalVendorList")

    private val listOfNonIabVendorAdapter: JsonAdapter<List<NonIabVendor>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                NonIabVendor::class.java), emptySet(), "nonIabVendorList")

    @Volatile
    private var constructorRef: Constructor<ComplianceModuleData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ComplianceModuleData)"
    }

    @Suppress("UNCHECKED_CAST", "ThrowableNotThrown")
    override fun fromJson(reader: JsonReader): ComplianceModuleData? {
        reader.beginObject()
        var config: ComplianceModuleConfig? = null
        var globalVendorList: GlobalVendorList? = null
        var nonIabVendorList: List<NonIabVendor>? = null
        // All bits set means every parameter uses its default, and each present key clears one of
        // bits 0 to 2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys and their values are discarded instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for cMC or gvl throws a JsonDataException; only an absent
                    // key falls back to a freshly built default.
                    config = complianceModuleConfigAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("config",
                                    "cMC", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    globalVendorList = containsGlobalVendorListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("globalVendorList", "gvl", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null nonIab value is accepted and still marks the key present; the default
                    // is null anyway, so the result is the same.
                    nonIabVendorList = listOfNonIabVendorAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three keys were read. The casts
        // hold because bits 0 and 1 are cleared only after non-null values were assigned.
        return if (mask == 0xfffffff8.toInt()) {
            ComplianceModuleData(
                    config as ComplianceModuleConfig,
                    globalVendorList as GlobalVendorList,
                    nonIabVendorList)
        } else {
            // For example, {"gvl":{...}} gives mask 0xfffffffd. Bits 0 and 2 stay set, so the
            // synthetic constructor substitutes ComplianceModuleConfig() for config and null for
            // nonIabVendorList while keeping the parsed vendor list.
            @Suppress("DEPRECATION_ERROR") val localConstructor: Constructor<ComplianceModuleData> =
                    constructorRef ?:
                    ComplianceModuleData::class.java.getDeclaredConstructor(
                            ComplianceModuleConfig::class.java, GlobalVendorList::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // The final null fills Kotlin's DefaultConstructorMarker parameter.
            localConstructor.newInstance(config, globalVendorList, nonIabVendorList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComplianceModuleData?) {
        // Writing a null root is refused; wrap the adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys in options order; config and gvl are non-null by type, so only
        // nonIab can carry a null.
        writer.beginObject()
        writer.name("cMC")
        complianceModuleConfigAdapter.toJson(writer, value_.config)
        writer.name("gvl")
        containsGlobalVendorListAdapter.toJson(writer, value_.globalVendorList)
        writer.name("nonIab")
        listOfNonIabVendorAdapter.toJson(writer, value_.nonIabVendorList)
        writer.endObject()
    }
}
