/*
 * Holds two package-name filter lists; extended adds one entry to default's three.
 */
package app.installedapps

object AppFilterLists {
    val defaultFilters = listOf(
        "com.ixtenix",
        "com.hyperdotstudios",
        "com.playvalley",
    )

    val extendedFilters = listOf(
        "com.ixtenix",
        "com.hyperdotstudios",
        "com.playvalley",
        "jinke",
    )
}
