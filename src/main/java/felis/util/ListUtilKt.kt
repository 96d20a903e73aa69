/*
 * Each helper locks on the list object itself, so callers sharing a list exclude one another only
 * if all of them use these helpers.
 */
package felis.util

fun <T> MutableList<T>.addSynchronized(value: T, checkForDuplicates: Boolean = true) {
    synchronized(this) {
        if (!checkForDuplicates || !contains(value)) {
            add(value)
        }
    }
}

fun <T> MutableList<T>.removeSynchronized(value: T) {
    synchronized(this) {
        remove(value)
    }
}

fun <T> MutableList<T>.findSynchronized(predicate: (T) -> Boolean): T? =
    synchronized(this) {
        this.find(predicate)
    }

fun <T> MutableList<T>.replaceAllSynchronized(items: List<T>) {
    synchronized(this) {
        clear()
        addAll(items)
    }
}

/**
 * Copies under the lock and iterates the copy unlocked, so callbacks may change the list without
 * holding up other threads.
 */
fun <T> List<T>.forEachSnapshot(call: (T) -> Unit) {
    val snapshot = synchronized(this) { ArrayList(this) }
    snapshot.forEach(call)
}
