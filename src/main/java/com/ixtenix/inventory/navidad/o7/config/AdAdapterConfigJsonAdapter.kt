/*
 * Converts AdAdapterConfig to and from a JSON object whose keys are short codes, handing each
 * property's value to a nested Moshi adapter chosen by its type. Reading walks the object once and
 * maps each key through the options table to a branch index. That branch stores the decoded value
 * in a local and clears the property's bit in an int mask. After the object closes, the mask
 * decides whether the Kotlin constructor can be called directly or whether the reflective defaults
 * constructor must fill in absent properties. Writing emits every property under the same codes,
 * in the same order.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.time.Duration

/**
 * Every nested adapter is requested from the given Moshi once, at construction, and reused for all
 * reads and writes, so that Moshi must already be able to supply adapters for Duration,
 * RtbAdapterPayload and AdAdapterType.
 */
@Suppress("unused")
public class AdAdapterConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdAdapterConfig>() {
    /**
     * selectName returns the position of a matched key in this list, and fromJson's when branches
     * 0 through 18 depend on that position, so inserting or reordering a code here shifts every
     * later branch onto the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aPI",
        "bRFIS",
        "bRIS",
        "aLTS",
        "aSTS",
        "ext",
        "fI",
        "fLs",
        "fLPs",
        "iBA",
        "p",
        "pT",
        "cCT",
        "sI",
        "aDS",
        "aT",
        "s",
        "tMAF",
        "active",
    )

    /**
     * Shared by the three non-null string properties read under aPI, fI and sI; fromJson treats a
     * JSON null from it as an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "acAdProviderId"
    )

    /**
     * One adapter serves all four nullable Duration properties read under bRFIS, bRIS, aLTS and
     * aSTS.
     */
    private val timeoutAdapter: JsonAdapter<Duration?> = moshi.adapter<Duration?>(
        Duration::class.java,
        emptySet(),
        "acBannerRefreshTimeout"
    )

    private val payloadAdapter: JsonAdapter<RtbAdapterPayload?> =
        moshi.adapter<RtbAdapterPayload?>(
            RtbAdapterPayload::class.java,
            emptySet(),
            "ext"
        )

    /**
     * Used only for fLs; a null list is rejected in fromJson because acFilterList is passed to the
     * constructor as a non-null List.
     */
    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "acFilterList"
    )

    /**
     * Reads the two-level string map stored under fLPs into customAgeSettings, and a JSON null is
     * kept as null.
     */
    private val nestedMapAdapter: JsonAdapter<Map<String, Map<String, String>>?> =
        moshi.adapter<Map<String, Map<String, String>>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    String::class.java
                )
            ),
            emptySet(),
            "customAgeSettings"
        )

    /**
     * Serves iBA, aDS and active; each read rejects JSON null, since these properties are
     * primitive booleans in the constructor lookup below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "acIba"
    )

    private val placementsAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "acPlacements"
        )

    /**
     * pT and cCT accept JSON null as well as a string, unlike the aPI, fI and sI fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "acPriceTarget"
    )

    private val adapterTypeAdapter: JsonAdapter<AdAdapterType?> =
        moshi.adapter<AdAdapterType?>(
            AdAdapterType::class.java,
            emptySet(),
            "acAdapterType"
        )

    /**
     * Requested for the boxed Double type so that the values under s and tMAF can hold null; both
     * fields share it.
     */
    private val _double: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(),
        "score"
    )

    @Volatile
    private var constructorRef: Constructor<AdAdapterConfig>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("AdAdapterConfig")
        append(')')
    }

    /**
     * The reader must be positioned at a JSON object; keys may come in any order, and a repeated
     * key overwrites the earlier value because the same local is reassigned.
     */
    override fun fromJson(reader: JsonReader): AdAdapterConfig {
        var adProviderId: String? = null
        var bannerRefreshTimeout: Duration? = null
        var bannerReloadTimeout: Duration? = null
        var adapterLoadTimeout: Duration? = null
        var adapterShowTimeout: Duration? = null
        var payload: RtbAdapterPayload? = null
        var factoryImplementation: String? = null
        var filterList: List<String>? = null
        var customAgeSettings: Map<String, Map<String, String>>? = null
        // These false starting values fill primitive boolean slots when the reflective constructor
        // is used, where a null argument could not be unboxed; their set mask bits tell the
        // constructor to use its defaults instead.
        var iba: Boolean? = false
        var placements: Map<String, String>? = null
        var priceTarget: String? = null
        var creativeContentType: String? = null
        var sdkId: String? = null
        var dataSharingAllowed: Boolean? = false
        var adapterType: AdAdapterType? = null
        var score: Double? = null
        var tailMediationAdjustmentFactor: Double? = null
        var active: Boolean? = false
        // Each cleared bit marks a parameter with a default value that was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and leave the mask
                    // unchanged, so extra fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for this required string throws a JsonDataException naming the
                    // property, the aPI key and the reader path; the mask bit is cleared only
                    // after a non-null value has been stored.
                    adProviderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acAdProviderId", "aPI", reader
                    )
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    bannerRefreshTimeout = timeoutAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                2 -> {
                    bannerReloadTimeout = timeoutAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }

                3 -> {
                    adapterLoadTimeout = timeoutAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }

                4 -> {
                    adapterShowTimeout = timeoutAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }

                // ext has no mask bit to clear, so bit 0x20 stays set in every case and is part of
                // the expected value checked after the loop.
                5 -> payload = payloadAdapter.fromJson(reader)
                6 -> {
                    factoryImplementation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acFactoryImplementation", "fI", reader
                    )
                    mask0 = mask0 and 0x0000_0040.inv()
                }

                7 -> {
                    filterList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acFilterList", "fLs", reader
                    )
                    mask0 = mask0 and 0x0000_0080.inv()
                }

                8 -> {
                    customAgeSettings = nestedMapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0100.inv()
                }

                9 -> {
                    iba = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acIba", "iBA", reader
                    )
                    mask0 = mask0 and 0x0000_0200.inv()
                }

                10 -> {
                    placements = placementsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0400.inv()
                }

                11 -> {
                    priceTarget = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0800.inv()
                }

                12 -> {
                    creativeContentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_1000.inv()
                }

                13 -> {
                    sdkId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acSDKId", "sI", reader
                    )
                    mask0 = mask0 and 0x0000_2000.inv()
                }

                14 -> {
                    dataSharingAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataSharingAllowed", "aDS", reader
                    )
                    mask0 = mask0 and 0x0000_4000.inv()
                }

                15 -> {
                    adapterType = adapterTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_8000.inv()
                }

                16 -> {
                    score = _double.fromJson(reader)
                    mask0 = mask0 and 0x0001_0000.inv()
                }

                17 -> {
                    tailMediationAdjustmentFactor = _double.fromJson(reader)
                    mask0 = mask0 and 0x0002_0000.inv()
                }

                18 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "active", "active", reader
                    )
                    mask0 = mask0 and 0x0004_0000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfff80020 is the mask with bits 0 to 18 cleared except bit 5, which belongs to ext. For
        // example, JSON missing only active leaves bit 0x40000 set, giving 0xfffc0020, so
        // construction goes through the reflective path. The casts on the direct path hold because
        // each required local is non-null once its bit has been cleared.
        return if (mask0 == 0xfff80020.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AdAdapterConfig(
                acAdProviderId = adProviderId as String,
                acBannerRefreshTimeout = bannerRefreshTimeout,
                acBannerReloadTimeout = bannerReloadTimeout,
                adapterLoadTimeout = adapterLoadTimeout,
                adapterShowTimeout = adapterShowTimeout,
                ext = payload,
                acFactoryImplementation = factoryImplementation as String,
                acFilterList = filterList as List<String>,
                customAgeSettings = customAgeSettings,
                acIba = iba as Boolean,
                acPlacements = placements,
                acPriceTarget = priceTarget,
                creativeContentType = creativeContentType,
                acSDKId = sdkId as String,
                dataSharingAllowed = dataSharingAllowed as Boolean,
                acAdapterType = adapterType,
                score = score,
                tailMediationAdjustmentFactor = tailMediationAdjustmentFactor,
                active = active as Boolean,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AdAdapterConfig> = this.constructorRef
                ?: AdAdapterConfig::class.java.getDeclaredConstructor(
                    String::class.java,
                    Duration::class.java,
                    Duration::class.java,
                    Duration::class.java,
                    Duration::class.java,
                    RtbAdapterPayload::class.java,
                    String::class.java,
                    List::class.java,
                    Map::class.java,
                    Boolean::class.javaPrimitiveType,
                    Map::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    AdAdapterType::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup above lists the 19 property types, then Int for the mask and the marker
            // class, matching this argument order. The mask is passed after the properties, and
            // null fills the marker slot. For each set bit that belongs to a parameter with a
            // default, the constructor substitutes that default, so the placeholder passed in that
            // position is not used.
            localConstructor.newInstance(
                adProviderId,
                bannerRefreshTimeout,
                bannerReloadTimeout,
                adapterLoadTimeout,
                adapterShowTimeout,
                payload,
                factoryImplementation,
                filterList,
                customAgeSettings,
                iba,
                placements,
                priceTarget,
                creativeContentType,
                sdkId,
                dataSharingAllowed,
                adapterType,
                score,
                tailMediationAdjustmentFactor,
                active,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its short code, in the same order as options, each through the
     * same nested adapter that fromJson uses to read it.
     */
    override fun toJson(writer: JsonWriter, value_: AdAdapterConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aPI")
        stringAdapter.toJson(writer, value_.acAdProviderId)
        writer.name("bRFIS")
        timeoutAdapter.toJson(writer, value_.acBannerRefreshTimeout)
        writer.name("bRIS")
        timeoutAdapter.toJson(writer, value_.acBannerReloadTimeout)
        writer.name("aLTS")
        timeoutAdapter.toJson(writer, value_.adapterLoadTimeout)
        writer.name("aSTS")
        timeoutAdapter.toJson(writer, value_.adapterShowTimeout)
        writer.name("ext")
        payloadAdapter.toJson(writer, value_.ext)
        writer.name("fI")
        stringAdapter.toJson(writer, value_.acFactoryImplementation)
        writer.name("fLs")
        listAdapter.toJson(writer, value_.acFilterList)
        writer.name("fLPs")
        nestedMapAdapter.toJson(writer, value_.customAgeSettings)
        writer.name("iBA")
        booleanAdapter.toJson(writer, value_.acIba)
        writer.name("p")
        placementsAdapter.toJson(writer, value_.acPlacements)
        writer.name("pT")
        nullableStringAdapter.toJson(writer, value_.acPriceTarget)
        writer.name("cCT")
        nullableStringAdapter.toJson(writer, value_.creativeContentType)
        writer.name("sI")
        stringAdapter.toJson(writer, value_.acSDKId)
        writer.name("aDS")
        booleanAdapter.toJson(writer, value_.dataSharingAllowed)
        writer.name("aT")
        adapterTypeAdapter.toJson(writer, value_.acAdapterType)
        writer.name("s")
        _double.toJson(writer, value_.score)
        writer.name("tMAF")
        _double.toJson(writer, value_.tailMediationAdjustmentFactor)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}
