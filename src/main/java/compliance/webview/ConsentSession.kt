/*
 * Drives the compliance web app for one session, holding the activity only through a weak
 * reference so the session does not keep it from being collected.
 */
package compliance.webview

import android.app.Activity
import consent.ConsentRequestListener
import java.lang.ref.WeakReference

/**
 * One run of the compliance web app: it loads a collector page off screen, shows it once the page
 * is configured and closes it; the activity must be set before any of these.
 */
interface ConsentSession {
    var activityRef: WeakReference<Activity>
    var consentCallback: ConsentRequestListener?

    fun setViewId(viewId: Int)

    fun evaluate(content: String, dataJson: String, listener: RendererListener, forceReload: Boolean)

    fun show()

    fun clean()

    fun updateNetworkState(isOffline: Boolean)
}
