/*
 * Reads and writes ZenvaRioModeData as a JSON object with the five keys "aGT", "mIP", "mME",
 * "mIGTM" and "gTRs". fromJson keeps one nullable local per field and fills each one as its name
 * arrives, in any order. It constructs the object only after the whole JSON object is consumed, so
 * all five keys are required and none may be JSON null. toJson emits the keys in the fixed order
 * of the options list. The sub-adapters are created once per instance from the supplied Moshi and
 * reused on every call.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class ZenvaRioModeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZenvaRioModeData>() {
    /**
     * The index of each name here is what selectName returns, so "mME" at index 2 maps to the
     * maxMonthlyExpenditure branch. Reordering this list without changing the when branches would
     * route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aGT", "mIP", "mME", "mIGTM", "gTRs")

    private val ageGroupTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ageGroupType")

    /**
     * Obtained for the primitive double type, this one adapter reads and writes both mIP and mME.
     */
    private val maxIapPriceAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
        emptySet(), "maxIapPrice")

    private val maxInGameTimeMinutesAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "maxInGameTimeMinutes")

    /**
     * Each rule object is handled by whatever adapter Moshi resolves for GameTimeRuleData.
     */
    private val gameTimeRulesAdapter: JsonAdapter<List<GameTimeRuleData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GameTimeRuleData::class.java),
            emptySet(), "gameTimeRules")

    override fun fromJson(reader: JsonReader): ZenvaRioModeData {
        var ageGroupType: String? = null
        var maxIapPrice: Double? = null
        var maxMonthlyExpenditure: Double? = null
        var maxInGameTimeMinutes: Int? = null
        var gameTimeRules: List<GameTimeRuleData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and their values are skipped, so extra keys in the payload
            // do not make parsing fail.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ageGroupType = ageGroupTypeAdapter.fromJson(reader)
                    if (ageGroupType == null) {
                        throw unexpectedNull("ageGroupType", "aGT", reader)
                    }
                }

                1 -> {
                    maxIapPrice = maxIapPriceAdapter.fromJson(reader)
                    if (maxIapPrice == null) {
                        throw unexpectedNull("maxIapPrice", "mIP", reader)
                    }
                }

                2 -> {
                    maxMonthlyExpenditure = maxIapPriceAdapter.fromJson(reader)
                    if (maxMonthlyExpenditure == null) {
                        throw unexpectedNull("maxMonthlyExpenditure", "mME",
                            reader)
                    }
                }

                3 -> {
                    // A non-integer number such as 12.5 for mIGTM makes the int adapter throw
                    // rather than truncate the value.
                    maxInGameTimeMinutes = maxInGameTimeMinutesAdapter.fromJson(reader)
                    if (maxInGameTimeMinutes == null) {
                        throw unexpectedNull("maxInGameTimeMinutes", "mIGTM",
                            reader)
                    }
                }

                4 -> {
                    gameTimeRules = gameTimeRulesAdapter.fromJson(reader)
                    if (gameTimeRules == null) {
                        throw unexpectedNull("gameTimeRules", "gTRs",
                            reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: input without "gTRs" gets through the loop and then throws missingProperty for
        // gameTimeRules here. Arguments are evaluated left to right, so the first absent field in
        // this order is the one reported.
        return ZenvaRioModeData(
            ageGroupType = ageGroupType ?: throw missingProperty("ageGroupType", "aGT", reader),
            maxIapPrice = maxIapPrice ?: throw missingProperty("maxIapPrice", "mIP", reader),
            maxMonthlyExpenditure = maxMonthlyExpenditure ?: throw missingProperty("maxMonthlyExpenditure", "mME", reader),
            maxInGameTimeMinutes = maxInGameTimeMinutes ?: throw missingProperty("maxInGameTimeMinutes", "mIGTM", reader),
            gameTimeRules = gameTimeRules ?: throw missingProperty("gameTimeRules", "gTRs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ZenvaRioModeData?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("aGT")
        ageGroupTypeAdapter.toJson(writer, value.ageGroupType)
        writer.name("mIP")
        maxIapPriceAdapter.toJson(writer, value.maxIapPrice)
        writer.name("mME")
        maxIapPriceAdapter.toJson(writer, value.maxMonthlyExpenditure)
        writer.name("mIGTM")
        maxInGameTimeMinutesAdapter.toJson(writer, value.maxInGameTimeMinutes)
        writer.name("gTRs")
        gameTimeRulesAdapter.toJson(writer, value.gameTimeRules)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ZenvaRioModeData").append(')')
    }
}
