/*
 * Helpers for parsing and error paths: a Bundle lookup guarded by null checks, string
 * concatenation, describing an XmlPullParser position, and passing exceptions or messages on to
 * logger objects.
 */
package ads.metrics

import android.os.Bundle
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import com.ironsource.adqualitysdk.sdk.expression.bg_2
import kotlin.jvm.internal.Intrinsics
import org.json.JSONException
import org.xmlpull.v1.XmlPullParser

fun mixValues(
    bundle: Bundle?,
    bundleName: String,
    value: String?,
    valueName: String,
    key: String?
): Any? {
    // Throws if bundle or value is null, naming bundleName or valueName; the lookup itself uses
    // only key, and Bundle.get returns null for a missing key.
    Intrinsics.checkNotNullParameter(bundle, bundleName)
    Intrinsics.checkNotNullParameter(value, valueName)
    return bundle!!.get(key)
}

/**
 * Kotlin string templates turn nulls into "null", so ("a", 1, "b", 2, "c") gives "a1b2c" and a
 * null prefix gives "null1b2c".
 */
fun concatMixed(
    prefix: String?,
    middle: Int,
    suffix: String?,
    tail: Int,
    tailSuffix: String?
): String = prefix + middle + suffix + tail + tailSuffix

fun joinFour(
    builder: StringBuilder,
    first: String?,
    second: String?,
    third: String?,
    fourth: String?
): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
    return builder.toString()
}

fun describeParser(
    parser: XmlPullParser,
    builder: StringBuilder,
    inline: String?
): String {
    // positionDescription is the parser's own text for its current location, and inline is
    // appended directly after it.
    builder.append(parser.positionDescription)
        .append(inline)
    return builder.toString()
}

fun reportError(error: Exception, logger: z2_2) {
    // The exception is wrapped in a z1_2 before it is handed to logger.a.
    logger.a(z1_2(error))
}

fun logTo(label: String?, message: String?, category: String?) {
    // Label and message are joined into one string, and category goes first as a separate
    // argument.
    com.mbridge.msdk.foundation.tools.y.a(category, label + message)
}

fun reportJsonError(error: JSONException, logger: z2_2) {
    // Does the same as reportError, but for a JSONException.
    logger.a(z1_2(error))
}

fun isDecodedMatch(
    value1: Int,
    value2: Int,
    value3: Char,
    value4: String
): Boolean = value4 == bg_2.i(value1, value2, value3).intern()
