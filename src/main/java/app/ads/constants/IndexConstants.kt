/*
 * Exposes the shared zero index, taken from the base value in IndexDefaults.
 */
package app.ads.constants

object IndexConstants {
    val zero = IndexDefaults.base
}
