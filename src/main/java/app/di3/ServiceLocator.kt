package app.di3

/**
 * The Holder stays null until something assigns it, so callers must handle a null instance.
 */
interface ServiceLocator {

    object Holder {
        var instance: ServiceLocator? = null
    }
}
