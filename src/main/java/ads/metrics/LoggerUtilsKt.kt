/*
 * Small logging helpers: two build log text by appending to a caller-supplied builder, one sends
 * exception text to SDKLogger, one validates a marker and logger, and one compares a string with
 * the result of bf_2.k.
 */
package ads.metrics

import com.ironsource.adqualitysdk.sdk.expression.bf_2
import com.dorlebex.sdk.api.general.utils.SDKLogger
import java.util.Objects
import kotlin.jvm.internal.Intrinsics
import org.slf4j.Logger
import org.slf4j.MarkerFactory

fun joinThree(
    builder: StringBuilder,
    left: String?,
    right: String?,
    third: String?
): String {
    // The builder is owned by the caller and is not cleared, so any existing content stays in
    // front of the three parts, and a null part appends as "null".
    builder.append(left)
    builder.append(right)
    builder.append(third)
    return builder.toString()
}

fun logError(error: Exception, message: StringBuilder, marker: String?) {
    // Appends the exception's message after whatever the builder already holds, and prints the
    // combined text under the given marker.
    message.append(error.message)
    SDKLogger.printErrorLog(marker, message.toString())
}

fun checkMarker(label: String?, event: String, logger: Logger?) {
    // Throws if MarkerFactory returns null for the label, using event as the exception text; the
    // logger must also be non-null.
    Intrinsics.checkNotNullExpressionValue(MarkerFactory.getMarker(label), event)
    Objects.requireNonNull(logger)
}

fun matchesDecoded(
    value1: Int,
    value2: Int,
    value3: Char,
    value4: String
): Boolean = value4 == bf_2.k(value1, value2, value3).intern()
