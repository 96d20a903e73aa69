package com.ixtenix.inventory.navidad.adapters.s2s

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * S2SGoogleAdParameters-GENERATED CLASS! DO NOT EDIT!!!
 */
public class S2SGoogleAdParametersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<S2SGoogleAdParameters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tMAF", "gsig", "iu", "sz", "c",
        "tfcd", "npa", "tfua", "ltd", "rdp", "s", "pT", "cust_params")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "tailMediationAdjustmentFactor")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "queryInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "correlator")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "childDirected")

    @Volatile
    private var cachedConstructor: Constructor<S2SGoogleAdParameters>? = null

    override fun fromJson(reader: JsonReader): S2SGoogleAdParameters {
        var mask0 = -1
        var tailMediationAdjustmentFactor: Double? = null
        var queryInfo: String? = null
        var adUnitId: String? = null
        var adSlotSize: String? = null
        var correlator: String? = null
        var childDirected: Boolean? = null
        var nonPersonalized: Boolean? = null
        var underAge: Boolean? = null
        var limitedAds: Boolean? = null
        var restrictDataProcessing: Boolean? = null
        var score: Double? = null
        var priceTarget: String? = null
        var customParameters: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tailMediationAdjustmentFactor = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                1 -> {
                    queryInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                2 -> {
                    adUnitId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                3 -> {
                    adSlotSize = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                4 -> {
                    correlator = stringAdapter.fromJson(reader)
                    if (correlator == null) {
                        throw Util.unexpectedNull("correlator", "c", reader)
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }
                5 -> {
                    childDirected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                6 -> {
                    nonPersonalized = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                7 -> {
                    underAge = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                8 -> {
                    limitedAds = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                9 -> {
                    restrictDataProcessing = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                10 -> {
                    score = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                11 -> {
                    priceTarget = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                12 -> {
                    customParameters = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        return if (mask0 == 0xffff8003.toInt()) {
            S2SGoogleAdParameters(
                tailMediationAdjustmentFactor = tailMediationAdjustmentFactor,
                queryInfo = queryInfo,
                adUnitID = adUnitId,
                adSlotSize = adSlotSize,
                correlator = correlator as String,
                childDirected = childDirected,
                nonPersonalized = nonPersonalized,
                underAge = underAge,
                limitedAds = limitedAds,
                restrictDataProcessing = restrictDataProcessing,
                score = score,
                priceTarget = priceTarget,
                customParameters = customParameters
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<S2SGoogleAdParameters> =
                this.cachedConstructor ?: S2SGoogleAdParameters::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.cachedConstructor = it
                }
            localConstructor.newInstance(
                null, // adNetworkID
                null, // ibaEnabled
                tailMediationAdjustmentFactor,
                queryInfo,
                adUnitId,
                adSlotSize,
                correlator,
                childDirected,
                nonPersonalized,
                underAge,
                limitedAds,
                restrictDataProcessing,
                score,
                priceTarget,
                customParameters,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: S2SGoogleAdParameters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tMAF")
        nullableDoubleAdapter.toJson(writer, value_.tailMediationAdjustmentFactor)
        writer.name("gsig")
        nullableStringAdapter.toJson(writer, value_.queryInfo)
        writer.name("iu")
        nullableStringAdapter.toJson(writer, value_.adUnitID)
        writer.name("sz")
        nullableStringAdapter.toJson(writer, value_.adSlotSize)
        writer.name("c")
        stringAdapter.toJson(writer, value_.correlator)
        writer.name("tfcd")
        nullableBooleanAdapter.toJson(writer, value_.childDirected)
        writer.name("npa")
        nullableBooleanAdapter.toJson(writer, value_.nonPersonalized)
        writer.name("tfua")
        nullableBooleanAdapter.toJson(writer, value_.underAge)
        writer.name("ltd")
        nullableBooleanAdapter.toJson(writer, value_.limitedAds)
        writer.name("rdp")
        nullableBooleanAdapter.toJson(writer, value_.restrictDataProcessing)
        writer.name("s")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("pT")
        nullableStringAdapter.toJson(writer, value_.priceTarget)
        writer.name("cust_params")
        nullableStringAdapter.toJson(writer, value_.customParameters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(S2SGoogleAdParameters)"
}
