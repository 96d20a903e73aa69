/*
 * A contract for plugins that are Loaders over a Context and can attach to an Activity with an
 * optional ReviewCallback.
 */
package app.plugins

import android.app.Activity
import android.content.Context
import feedback.ReviewCallback
import util.loader.Loader

interface ActivityPlugin : Loader<Context> {
    fun attach(target: Activity, callback: ReviewCallback?)
}
