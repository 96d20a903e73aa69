package com.ixtenix.funnetworks.push

import aq.b_2
import wr.b0_2
import zp.c0_2
import zp.g0_2
import zp.s_2
import zp.x_2

public class SubscribeBodyJsonAdapter(
    moshi: g0_2
) : s_2<SubscribeBody>() {
    /**
     * Index 0 is pushToken and 1 is pushNotificationState, matching the when branches below.
     */
    private val options: x_2.a_2 = x_2.a_2.a("pushToken", "pushNotificationState")
    private val stringAdapter: s_2<String> = moshi.d(String::class.java, b0_2.a, "pushToken")

    private val integerAdapter: s_2<Int?> = moshi.d(Int::class.javaObjectType, b0_2.a,
        "pushNotificationState")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SubscribeBody").append(')')
    }

    override fun fromJson(reader: x_2): SubscribeBody {
        var pushToken: String? = null
        var pushNotificationState: Int? = null
        reader.b()
        while (reader.h()) {
            // -1 is an unknown key; its name and value are both skipped.
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                // An explicit null for pushToken is rejected straight away.
                0 -> pushToken = stringAdapter.fromJson(reader)
                        ?: throw b_2.o("pushToken", "pushToken", reader)

                // Null is allowed here and leaves the field null.
                1 -> pushNotificationState = integerAdapter.fromJson(reader)
            }
        }

        reader.g()
        // A missing pushToken key fails once the whole object is read.
        return SubscribeBody(pushToken = pushToken ?: throw b_2.h("pushToken", "pushToken",
            reader), pushNotificationState = pushNotificationState)
    }

    override fun toJson(writer: c0_2, value: SubscribeBody?) {
        // This adapter does not accept null; nullSafe() wraps it for that.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.b()
        writer.k("pushToken")
        stringAdapter.toJson(writer, value.pushToken)
        writer.k("pushNotificationState")
        // pushNotificationState is always written, as null when absent.
        integerAdapter.toJson(writer, value.pushNotificationState)
        writer.h()
    }
}
