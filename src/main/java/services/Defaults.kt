package services

object Defaults {
    /**
     * Read by SingleServiceProvider.get, which forces this object and its holder to initialize
     * first.
     */
    val defaultValue = 0

    init {
        // Makes sure the holder is initialized together with these defaults.
        DefaultsHolder.zero
    }
}
