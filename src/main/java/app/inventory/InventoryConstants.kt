/*
 * Abstract class with an empty companion object and no members of its own.
 */
package app.inventory

abstract class InventoryConstants {
    companion object
}
