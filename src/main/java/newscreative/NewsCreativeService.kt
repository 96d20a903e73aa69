package newscreative

import android.content.Context
import util.loader.Loader

/**
 * An optional plug-in, found with ServiceLoader, told which app a shown news creative advertises.
 * It is loaded with the context first; at most one may be registered.
 */
interface NewsCreativeService : Loader<Context> {
    fun configure(advertisedAppId: String?, listener: NewsCreativeListener)
}

/** Hears back from the NewsCreativeService; the news plugin needs no callback. */
interface NewsCreativeListener
