/*
 * Accepts a string only if it parses as a java.net.URL and converts to a URI without throwing.
 */
package app.urlcheck

import java.net.URL

internal fun String.isValidUrl() = runCatching {
    URL(this).toURI()
}.isSuccess
