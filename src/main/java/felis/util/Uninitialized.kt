/*
 * Sentinel object marking a SafeLazy slot that has no computed value.
 */
package felis.util

internal object Uninitialized
