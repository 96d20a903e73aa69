/*
 * Holds the URL strings for the connectivity test section; the list may be empty.
 */
package app.config

data class ConnectivityTest(
    val urls: List<String>,
)
