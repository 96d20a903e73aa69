/*
 * Reads and writes GameTimeRuleData as a JSON object keyed "d", "mIGTM" and "pIs". fromJson
 * gathers each value into a nullable local while walking the object, skips unknown keys, and
 * constructs the result after endObject, so key order in the input does not matter. "d" and "pIs"
 * are required and reject JSON null; "mIGTM" is optional.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class GameTimeRuleDataJsonAdapter(moshi: Moshi) : JsonAdapter<GameTimeRuleData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("d", "mIGTM", "pIs")
    private val dateAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "date")
    /**
     * Uses the boxed Integer type so that a JSON null can be read into the nullable property
     * instead of failing.
     */
    private val maxInGameTimeMinutesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxInGameTimeMinutes")
    private val playIntervalsAdapter: JsonAdapter<List<PlayIntervalData>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, PlayIntervalData::class.java), emptySet(), "playIntervals")
    override fun fromJson(reader: JsonReader): GameTimeRuleData {
        var date: Long? = null
        var playIntervals: List<PlayIntervalData>? = null
        var maxInGameTimeMinutes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "d", reader)
                // There is no null check here: both an explicit null and an absent "mIGTM" leave
                // the property null, so the two cases cannot be told apart after reading.
                1 -> maxInGameTimeMinutes = maxInGameTimeMinutesAdapter.fromJson(reader)
                2 -> playIntervals = playIntervalsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("playIntervals", "pIs", reader)
            }
        }
        reader.endObject()
        return GameTimeRuleData(
            date = date ?: throw Util.missingProperty("date", "d", reader),
            maxInGameTimeMinutes = maxInGameTimeMinutes,
            playIntervals = playIntervals ?: throw Util.missingProperty("playIntervals", "pIs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GameTimeRuleData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        dateAdapter.toJson(writer, value.date)
        writer.name("mIGTM")
        // The key is written even when the value is null; whether the pair appears in the output
        // then depends on how the writer handles nulls.
        maxInGameTimeMinutesAdapter.toJson(writer, value.maxInGameTimeMinutes)
        writer.name("pIs")
        playIntervalsAdapter.toJson(writer, value.playIntervals)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("GameTimeRuleData")
        append(')')
    }
}
