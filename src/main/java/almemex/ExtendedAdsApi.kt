/*
 * Selectors subscribe to and leave the core's lifecycle broadcasts through java.util.Observer
 * callbacks.
 */
package almemex

import java.util.Observer

/**
 * The ads core as its selectors see it: they register for the client lifecycle events it
 * broadcasts (pause, resume) and leave again.
 */
interface ExtendedAdsApi {
    fun addLifecycleObserver(observer: Observer)

    fun deleteLifecycleObserver(observer: Observer)
}
