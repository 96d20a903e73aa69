/*
 * Miscellaneous helpers: integer arithmetic, loading service providers through a chosen class
 * loader, writing three keyed doubles to a sink, and comparing a string with the result of bb_2.i.
 */
package ads.metrics

import android.content.Context
import com.ironsource.adqualitysdk.sdk.expression.bb_2
import java.util.ServiceLoader
import kotlin.jvm.internal.Intrinsics
import stats.EventRecorder

/**
 * For example, value 2, factor 3, offset 4 and multiplier 5 give (6 + 4) * 5 = 50; Int overflow
 * wraps silently.
 */
fun scaleOffset(value: Int, factor: Int, offset: Int, multiplier: Int): Int =
    (value * factor + offset) * multiplier

fun loadServices(
    context: Context?,
    source: String,
    anchor: Class<*>,
    service: Class<*>,
    scope: String
): Iterator<*> {
    // Throws when context is null, naming source in the message, even though context is not used
    // afterwards.
    Intrinsics.checkNotNullParameter(context, source)
    // Providers are looked up through anchor's class loader, so only implementations visible to
    // that loader are found.
    val iterator = ServiceLoader.load(service, anchor.classLoader).iterator()
    Intrinsics.checkNotNullExpressionValue(iterator, scope)
    return iterator
}

fun putDoubles(
    value: Double,
    store: EventRecorder.DoubleSink,
    key1: String,
    value2: Double,
    key2: String,
    value3: Double,
    key3: String
) {
    // The first value comes before the sink in the parameter list, yet it pairs with key1.
    store.put(key1, value)
    store.put(key2, value2)
    store.put(key3, value3)
}

fun isDecodedEqual(
    value1: Int,
    value2: Int,
    value3: Char,
    value4: String
): Boolean = value4 == bb_2.i(value1, value2, value3).intern()
