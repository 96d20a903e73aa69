/*
 * Reads and writes SubscribeBody as a JSON object keyed pushToken and pushNotificationState.
 * fromJson gathers values into nullable locals while walking the object, then builds the body,
 * failing if pushToken is null or absent. toJson writes both keys in a fixed order.
 */
package com.ixtenix.funnetworks.push

import com.squareup.moshi.internal.Util
import kotlin.collections.EmptySet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class SubscribeBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscribeBody>() {
    /**
     * Branch numbers in fromJson follow this order: 0 is pushToken and 1 is pushNotificationState.
     */
    private val options: JsonReader.Options = JsonReader.Options.a("pushToken", "pushNotificationState")
    private val stringAdapter: JsonAdapter<String> = moshi.d(String::class.java, EmptySet.a, "pushToken")

    /**
     * Uses the boxed Integer type, so the state may hold null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.d(Int::class.javaObjectType, EmptySet.a,
        "pushNotificationState")

    /**
     * Capacity 35 is the exact length: 21 characters of prefix, 13 of class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SubscribeBody").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscribeBody {
        var pushToken: String? = null
        var pushNotificationState: Int? = null
        reader.b()
        while (reader.h()) {
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                0 -> pushToken = stringAdapter.fromJson(reader)
                        ?: throw Util.o("pushToken", "pushToken", reader)

                1 -> pushNotificationState = integerAdapter.fromJson(reader)
            }
        }

        reader.g()
        return SubscribeBody(pushToken = pushToken ?: throw Util.h("pushToken", "pushToken",
            reader), pushNotificationState = pushNotificationState)
    }

    override fun toJson(writer: JsonWriter, value: SubscribeBody?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.b()
        writer.k("pushToken")
        stringAdapter.toJson(writer, value.pushToken)
        writer.k("pushNotificationState")
        integerAdapter.toJson(writer, value.pushNotificationState)
        writer.h()
    }
}
