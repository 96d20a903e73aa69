package app.runtime

/**
 * Returns a new map holding the entries of this map and of [other].
 * For a key present in both, the value is computed by [reduce] from the value in [other] and the existing one;
 * by default the existing value is kept. If [reduce] returns null, the value from [other] is used.
 */
fun <K, V> Map<K, V>.mergeReduce(other: Map<K, V>, reduce: (new: V, existing: V) -> V = { _, existing -> existing }) = this + other.mapValues { (key, value) ->
    this[key]
        ?.let { existingValue ->
            reduce(value, existingValue)
        }
        ?: value
}
