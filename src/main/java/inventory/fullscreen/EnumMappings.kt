/*
 * Declares an empty class whose only member is an empty companion object.
 */
package inventory.fullscreen

class EnumMappings {
    companion object
}
