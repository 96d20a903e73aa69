/*
 * Runs one of two news-manager actions on the manager's newsController: kind 0 tries to open
 * zenmeVia, and any other kind forwards a back press. Each action first records a breadcrumb
 * naming the manager call.
 */
package selsanix

import app.util2.AppLog
import com.ixtenix.engine.promo.SelsaNixManager
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class SelsaNixTask (
        private val manager: SelsaNixManager,
        private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "openZenmeVia")
                val plugin = manager.newsController
                AppLog.i("NewsPlugin", "openZenmeVia")
                val zenmeViaState = plugin.zenmeViaState
                // A missing or unready state, or a refusal from canOpenZenmeVia, reports closed
                // and then canceled instead of opening.
                if (zenmeViaState != null && zenmeViaState.ready) {
                    if (!plugin.canOpenZenmeVia()) {
                        val listener = plugin.listener
                        listener?.onNewsClosed(plugin.zenmeViaState)
                        plugin.listener?.onNewsCanceled()
                    } else {
                        val zenmeVia = plugin.zenmeVia
                        // The controller's callback is attached before open so it is in place when
                        // zenmeVia opens, and onNewsShown(false) follows only on this path.
                        zenmeVia.callback = plugin.zenmeViaCallback
                        zenmeVia.open()
                        plugin.listener?.onNewsShown(false)
                    }
                } else {
                    val listener = plugin.listener
                    listener?.onNewsClosed(zenmeViaState)
                    plugin.listener?.onNewsCanceled()
                }
                // The binding is dismissed after any zenmeVia outcome if it is still active, but
                // never for the back-press kind.
                if (manager.binding.isActive()) {
                    manager.binding.dismiss()
                }
            }
            else -> {
                FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "onBackPressed")
                manager.newsController.onBackPressed()
            }
        }
    }
}
