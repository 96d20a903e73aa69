/*
 * Declares a single-method contract for supplying a list of string items.
 */
package app.ads.api

interface ItemProvider {

    fun getItems(): List<String>
}
