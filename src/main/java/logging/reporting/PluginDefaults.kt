package logging.reporting

/**
 * Default values used during plugin listing.
 */
internal object PluginDefaults {
    /**
     * Always zero.
     */
    const val DEFAULT_VALUE: Int = ZeroConstants.ZERO
}
