/*
 * Reads and writes ZenvaRioMode as a flat JSON object of five keys through Moshi. fromJson walks
 * the keys in whatever order they arrive and hands each to a shared primitive or list adapter. It
 * constructs the mode only after the object closes, while toJson emits the keys in constructor
 * order. Four nested adapters, fetched from Moshi at construction, are reused across calls, and a
 * single Double adapter serves both spending limits.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ZenvaRioMode; all five fields are required and none may be JSON null.
 */
public class ZenvaRioModeJsonAdapter(moshi: Moshi) : JsonAdapter<ZenvaRioMode>() {

    public override fun fromJson(reader: JsonReader): ZenvaRioMode {
        var _ageGroupType: String? = null
        var _maxIapPrice: Double? = null
        var _maxMonthlyExpenditure: Double? = null
        var _maxInGameTimeMinutes: Int? = null
        var _gameTimeRules: List<GameTimeRule>? = null
        reader.beginObject()
        // Each index below matches the position of its name in options, and -1 covers any unlisted
        // key, which is skipped together with its whole value, nested objects included.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _ageGroupType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("ageGroupType", "ageGroupType", reader)
                // The Double adapter takes any JSON number, so 4 and 4.99 are both read as
                // doubles.
                1 -> _maxIapPrice = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("maxIapPrice", "maxIapPrice", reader)
                2 -> _maxMonthlyExpenditure = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("maxMonthlyExpenditure", "maxMonthlyExpenditure",
                        reader)
                // The Int adapter rejects numbers that are not whole or that fall outside Int
                // range, so a value of 90.5 fails here.
                3 -> _maxInGameTimeMinutes = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("maxInGameTimeMinutes", "maxInGameTimeMinutes", reader)
                4 -> _gameTimeRules = gameTimeRulesListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gameTimeRules", "gameTimeRules", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required-field checks run after endObject, so the first absent key in constructor order
        // is the one reported; when both maxIapPrice and gameTimeRules are missing, maxIapPrice is
        // named.
        return ZenvaRioMode(
                ageGroupType = _ageGroupType ?:
                        throw Util.missingProperty("ageGroupType", "ageGroupType", reader),
                maxIapPrice = _maxIapPrice ?:
                        throw Util.missingProperty("maxIapPrice", "maxIapPrice", reader),
                maxMonthlyExpenditure = _maxMonthlyExpenditure ?:
                        throw Util.missingProperty("maxMonthlyExpenditure", "maxMonthlyExpenditure", reader),
                maxInGameTimeMinutes = _maxInGameTimeMinutes ?:
                        throw Util.missingProperty("maxInGameTimeMinutes", "maxInGameTimeMinutes", reader),
                gameTimeRules = _gameTimeRules ?:
                        throw Util.missingProperty("gameTimeRules", "gameTimeRules", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ZenvaRioMode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ageGroupType")
        stringAdapter.toJson(writer, value_.ageGroupType)
        writer.name("maxIapPrice")
        // JsonWriter refuses NaN and infinite doubles unless it is lenient, so such limits fail to
        // serialize.
        doubleAdapter.toJson(writer, value_.maxIapPrice)
        writer.name("maxMonthlyExpenditure")
        doubleAdapter.toJson(writer, value_.maxMonthlyExpenditure)
        writer.name("maxInGameTimeMinutes")
        intAdapter.toJson(writer, value_.maxInGameTimeMinutes)
        writer.name("gameTimeRules")
        gameTimeRulesListAdapter.toJson(writer, value_.gameTimeRules)
        writer.endObject()
    }

    /**
     * Options pre-encodes these names so that selectName can match keys without building strings,
     * and their order fixes the indices used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ageGroupType", "maxIapPrice",
            "maxMonthlyExpenditure", "maxInGameTimeMinutes", "gameTimeRules")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "ageGroupType")

    /**
     * The field name passed here only labels errors from adapter lookup; the same adapter also
     * serves maxMonthlyExpenditure.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "maxIapPrice")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "maxInGameTimeMinutes")

    private val gameTimeRulesListAdapter: JsonAdapter<List<GameTimeRule>> =
            moshi.adapter<List<GameTimeRule>>(Types.newParameterizedType(List::class.java,
            GameTimeRule::class.java), emptySet(), "gameTimeRules")

    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ZenvaRioMode").append(')') }
}
