package com.ixtenix.engine.promo

import app.core.services.AnalyticsHub
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.talbevio.TalbeVioStore
import app.news.InteractionRequest
import app.news.NewsEventListener
import app.news.NewsHandler
import app.news.NewsInteractionHandler
import app.news.NewsLauncher
import app.news.NewsManager
import app.news.NewsPlugin
import app.util2.AppLog
import app.util2.MainThreadHelper
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.inventory.Inventory
import interstitial.InterstitialNewsManager
import newsevents.NewsShownEvent
import org.json.JSONException
import org.json.JSONObject
import promo.NewsContext
import selsanix.LegacySelsaNixManager

class SelsaNixManager(
        val activity: Activity,
        val engineMessenger: EngineMessenger,
        val engineBinding: EngineBinding,
        config: Config,
        val inventory: Inventory
) : LegacySelsaNixManager, NewsLauncher, NewsEventListener, DefaultLifecycleObserver {

    companion object {
        private const val TAG = "SelsaNixManager"
        private const val DEFAULT_FLAG = 0
    }

    val newsController = NewsPlugin(activity)

    init {
        // The config callback reads the raw config; the grid is reported ready to the news plugin through
        // the returned live data.
        val liveData = config.getLiveData { getRawData() }
        liveData.observeForever {
            newsController.onGridReady()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * Posts a shown event only after the news plugin is initialized.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (newsController.initialized) {
            AnalyticsHub.getEventBus().post(NewsShownEvent())
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pause with false here and true in onStop distinguishes the two lifecycle callbacks to the
        // plugin.
        newsController.onPause(false)
    }

    override fun onNewsClosed(newsManager: NewsManager?) {
        // Manual covers both manual and interstitial managers; this flag is sent to the engine as
        // "true" or "false".
        val talbeVio = newsManager is TalbeVioStore || newsManager is InterstitialNewsManager
        AppLog.i(TAG, "onNewsClosed, manual: $talbeVio")

        AppLog.d(TAG, "Set news closed: %s", talbeVio)

        // The engine is resumed only when the back press was handled here; the closed message is
        // sent either way.
        if (engineBinding.handleBackPress()) {
            engineBinding.resumeEngine()
        }

        engineMessenger.sendMessage("SelsaNixPlugin", "SetNewsClosed", "$talbeVio")
    }

    override fun refreshNews() {
        newsController.requestNews()
    }

    override fun handleInteraction(interaction: NewsInteractionHandler, newsContext: NewsContext, handler: NewsHandler) {
        interaction.onNewsClicked(newsContext, handler, activity)

    }

    override fun onNewsCanceled() {
        AppLog.i(TAG, "Set news canceled")

        // Same resume rule as on close; the engine then gets an empty cancel message.
        if (engineBinding.handleBackPress()) {
            engineBinding.resumeEngine()
        }

        engineMessenger.sendMessage("_NativeDialogCancelled", "")
    }

    override fun setTalbeVioReady(placementData: String?) {
        AppLog.d(TAG, "Set manual news ready for: %s", placementData)

        placementData?.also {
            engineMessenger.sendMessage("SelsaNixPlugin", "SetTalbeVioReadyForPlacements", it)
        }
    }

    /**
     * Readiness is forwarded only while auto news inventory is unavailable; otherwise nothing is
     * sent.
     */
    override fun setNewsReady(ready: Boolean) {
        if (!inventory.zenmeVia.isAvailable()) {
            engineMessenger.sendMessage("SelsaNixPlugin", "SetNewsReady", "$ready")
        }

    }

    /**
     * A null image is sent as an empty "img" string and marks manual news as not ready; any other
     * value marks it ready.
     */
    override fun updateTalbeVioButton(image: String?) {
        try {
            AppLog.d(TAG, "Update manual news button: %s", image)

            val buttonData = JSONObject()
            buttonData.put("img", image.orEmpty())

            engineMessenger.sendMessage("SelsaNixPlugin", "UpdateTalbeVioButton", buttonData.toString())
            engineMessenger.sendMessage("SelsaNixPlugin", "SetTalbeVioReady", if (image == null) "false" else "true")
        } catch (e: JSONException) {
            AppLog.e(TAG, "Failed to update button data", e)
        }
    }

    override fun initNews() {
        // News plugin calls are posted to the main thread, so they run after this method returns.
        MainThreadHelper.post {
            newsController.init(this@SelsaNixManager)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onBackPressed() {
        MainThreadHelper.post {
            FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "onBackPressed")
            newsController.handleBackPressed()
        }
    }

    override fun openZenmeVia() {
        AppLog.i(TAG, "openZenmeVia")
        MainThreadHelper.post {
            FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "openZenmeVia")
            val plugin = newsController
            val zenmeViaState = plugin.zenmeViaManager
            // A missing or unready manager, or a dialog that can't be opened, reports closed and
            // then canceled instead of opening.
            if (zenmeViaState != null && zenmeViaState.ready && plugin.openDialog()) {
                val zenmeVia = plugin.zenmeVia
                zenmeVia.dialog = plugin.dialog
                zenmeVia.show()
                plugin.listener?.onNewsStateChanged(false)
            } else {
                plugin.listener?.onNewsClosed(zenmeViaState)
                plugin.listener?.onNewsCanceled()
            }
            // The engine is paused on every path, whether or not news opened.
            if (engineBinding.handleBackPress()) {
                engineBinding.pauseEngine()
            }
        }

    }

    override fun openTalbeVio() {
        MainThreadHelper.post {
            FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "openTalbeVio")
            val plugin = newsController
            AppLog.i("NewsPlugin", "openTalbeVio")
            val store = plugin.talbeVioStore
            // With the manager missing or not ready, or no dialog, the listener hears closed and
            // canceled.
            if (store != null && store.ready) {
                val buttonClickUrl = plugin.currentButtonHandler?.creativeData?.buttonClickUrl
                if (plugin.talbeVioManager != null && buttonClickUrl != null) {
                    AppLog.d("NewsInteraction", "Making click to BE with URL: '%s'", buttonClickUrl)
                    // The click request runs on a new thread, not on the main thread.
                    Thread(InteractionRequest(plugin.talbeVioManager, buttonClickUrl, "Error in click response")).start()
                }
                if (!plugin.openDialog()) {
                    plugin.listener?.onNewsClosed(store)
                    plugin.listener?.onNewsCanceled()
                } else {
                    val talbeVio = plugin.talbeVio
                    talbeVio.dialog = plugin.dialog
                    talbeVio.show()
                }
            } else {
                plugin.listener?.onNewsClosed(store)
                plugin.listener?.onNewsCanceled()
            }
            // The engine is paused only when handleBackPress returns true, whichever branch ran.
            if (engineBinding.handleBackPress()) {
                engineBinding.pauseEngine()
            }
        }
    }

    override fun openTalbeVioOnPlacement(placement: String) {
        AppLog.d(TAG, "openTalbeVioOnPlacement %s", placement)
        MainThreadHelper.post {
            FelisErrorReporting.reportBreadcrumb("SelsaNixManager", "openTalbeVioOnPlacement")
            val plugin = newsController
            val talbeVioState = plugin.talbeVioStore
            if (talbeVioState == null || !talbeVioState.ready || !plugin.openDialog()) {
                plugin.listener?.onNewsClosed(talbeVioState)
                plugin.listener?.onNewsCanceled()
            } else {
                val talbeVio = plugin.talbeVio
                // Active and placement are set before show() so the opened news uses this
                // placement.
                talbeVio.active = true
                talbeVio.pendingUrl = placement
                talbeVio.dialog = plugin.dialog
                talbeVio.show()
            }
            if (engineBinding.handleBackPress()) {
                engineBinding.pauseEngine()
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        newsController.onPause(true);
    }

    override fun onNewsStateChanged(isDialogOpened: Boolean) {

    }

    /**
     * Always reports news as closed, whatever the plugin state.
     */
    override fun isNewsOpen(): Boolean {
        return false
    }
}
