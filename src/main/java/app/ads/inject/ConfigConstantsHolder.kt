/*
 * Exposes ConfigConstants.DEFAULT_VALUE again as VALUE, so VALUE also reads zero.
 */
package app.ads.inject

object ConfigConstantsHolder {
    val VALUE = ConfigConstants.DEFAULT_VALUE
}
