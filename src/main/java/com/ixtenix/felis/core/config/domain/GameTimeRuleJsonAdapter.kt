/*
 * Converts GameTimeRule to and from JSON with Moshi's streaming reader and writer. fromJson walks
 * the object one key at a time and matches each name against a fixed option table. It hands each
 * value to a delegate adapter that the constructor obtains once from the shared Moshi instance.
 * After the object closes, it checks that the required fields were seen and builds the rule.
 * toJson writes the three properties in declaration order through the same delegates.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GameTimeRuleJsonAdapter(moshi: Moshi) : JsonAdapter<GameTimeRule>() {
    /**
     * The position of each name here is the index selectName returns and the when branches in
     * fromJson match, so adding or reordering a name means updating those branch numbers too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "maxInGameTimeMinutes", "playIntervals")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "date")

    /**
     * Boxed Integer type, in line with the nullable maxInGameTimeMinutes property.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxInGameTimeMinutes")

    private val playIntervalsAdapter: JsonAdapter<List<PlayInterval>> = moshi.adapter(Types.newParameterizedType(List::class.java, PlayInterval::class.java), emptySet(), "playIntervals")

    override fun fromJson(reader: JsonReader): GameTimeRule? {
        var date: Long? = null
        var maxInGameTimeMinutes: Int? = null
        var playIntervals: List<PlayInterval>? = null
        reader.beginObject()
        // Keys may arrive in any order; a repeated key simply overwrites the earlier value,
        // because each branch only reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {  // date
                    date = longAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                1 -> {  // maxInGameTimeMinutes
                    maxInGameTimeMinutes = this.intAdapter.fromJson(reader)
                }
                2 -> {  // playIntervals
                    playIntervals = this.playIntervalsAdapter.fromJson(reader)
                    if (playIntervals == null) {
                        throw Util.unexpectedNull("playIntervals", "playIntervals", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched key unread, so skipName has to consume it
                    // first; this call then discards the value, whatever its shape.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so an absent date or playIntervals is reported
        // once the whole object has been consumed, with date checked first.
        if (date == null) {
            throw Util.missingProperty("date", "date", reader)
        }
        // maxInGameTimeMinutes may be null
        if (playIntervals == null) {
            throw Util.missingProperty("playIntervals", "playIntervals", reader)
        }
        return GameTimeRule(date, maxInGameTimeMinutes, playIntervals)
    }

    override fun toJson(writer: JsonWriter, value_: GameTimeRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        this.longAdapter.toJson(writer, value_.date)
        writer.name("maxInGameTimeMinutes")
        this.intAdapter.toJson(writer, value_.maxInGameTimeMinutes)
        writer.name("playIntervals")
        this.playIntervalsAdapter.toJson(writer, value_.playIntervals)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GameTimeRule)"
}
