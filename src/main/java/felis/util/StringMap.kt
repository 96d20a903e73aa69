/*
 * Returns a new map with the same keys and each value's toString(), with null becoming "null".
 */
package felis.util

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal fun <T> Map<String, T>.toStringMap(): Map<String, String> {
    return mapValues { it.value.toString() }
}
