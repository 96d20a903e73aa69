/*
 * Holds a string-only ArrayList whose overrides just delegate to ArrayList.
 */
package app.json

/**
 * List of strings, read by [StringListAdapter] from either a single string or an array of strings.
 */
@Suppress("RedundantOverride")
class StringOnlyList : ArrayList<String>() {
    /**
     * This override and the three below add no behaviour beyond the ArrayList call.
     */
    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: String): Boolean {
        return super.remove(element)
    }
}
