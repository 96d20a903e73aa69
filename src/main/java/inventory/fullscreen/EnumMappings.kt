package inventory.fullscreen

/**
 * Only an empty companion, as a receiver for extension members.
 */
internal class EnumMappings {
    companion object
}
