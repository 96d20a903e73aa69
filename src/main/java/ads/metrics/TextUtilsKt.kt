/*
 * Text and conversion helpers: a status-to-code mapping, config resolution through the c_2 and a_2
 * types, string builders for class names, longs and fragments, and a null check before an
 * Intrinsics call.
 */
package ads.metrics

import androidx.fragment.app.Fragment
import com.ironsource.adqualitysdk.sdk.expression.bh_2
import com.mbridge.msdk.c.b_2
import com.mbridge.msdk.c.c_2
import com.mbridge.msdk.foundation.controller.a_2
import kotlin.jvm.internal.Intrinsics

/**
 * Maps statuses 1 to 5 onto status minus one (for example, 3 gives 2L); any other status,
 * including 0, throws NullPointerException.
 */
fun toLongCode(status: Int): Long = when (status) {
    1 -> 0L
    2 -> 1L
    3 -> 2L
    4 -> 3L
    5 -> 4L
    else -> throw NullPointerException()
}

fun resolveConfig(request: c_2): b_2? =
    request.b(a_2.d().g())

fun appendClassName(clazz: Class<*>, builder: StringBuilder, delimiter: Char): String {
    // Appends the fully qualified name, so String.class with ':' adds "java.lang.String:" to the
    // existing content.
    builder.append(clazz.name)
    builder.append(delimiter)
    return builder.toString()
}

fun concatLong(prefix: String?, value: Long, middle: String?): String =
    prefix + value + middle

/**
 * The fragment is inserted through its toString, and a null fragment appears as "null".
 */
fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?): String =
    prefix + fragment + suffix

fun logException(tag: String?, message: String, error: Exception, label: String?) {
    // Throws if tag is null, using message as the exception text, before label and the exception's
    // message are passed on.
    Intrinsics.checkNotNullExpressionValue(tag, message)
    Intrinsics.k(label, error.message)
}

fun equalsDecoded(
    value1: Int,
    value2: Int,
    value3: Char,
    value4: String
): Boolean = value4 == bh_2.p(value1, value2, value3).intern()
