package com.ixtenix.engine.promo

import app.core.services.AnalyticsHub
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.talbevio.TalbeVioManager
import app.news.NewsEventListener
import app.news.NewsHandler
import app.news.NewsInteraction
import app.news.NewsLauncher
import app.news.NewsManager
import app.news.NewsPlugin
import app.util2.AppLog
import app.util2.MainThreadHelper
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.inventory.Inventory
import fetch.FetchHelper
import interstitial.InterstitialNewsManager
import newsevents.NewsShownEvent
import org.json.JSONException
import org.json.JSONObject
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

    override fun B0(owner: LifecycleOwner) {
    }

    /**
     * Posts a shown event only after the news plugin is initialized, then restores ready state for
     * the current interaction.
     */
    override fun S(owner: LifecycleOwner) {
        if (newsController.initialized) {
            AnalyticsHub.getEventBus().post(NewsShownEvent())
        }
        newsController.currentInteraction?.also {
            it.newsContext?.also { config ->
                if (config.data.isReady) {
                    it.state.setReady(true)
                }
            }
            // The pending flag is cleared right after the page moves, so one pending advance moves
            // the pager by exactly one page.
            it.newsContext?.also { config ->
                // Advance to the next page when an advance was left pending
                if (config.data.isVisible && it.state.gridReadyPending) {
                    it.viewPager.currentItem = it.viewPager.currentItem + 1
                    it.state.gridReadyPending = false
                }
            }
        }
    }

    override fun Z(owner: LifecycleOwner) {
        // Pause with false here and true in t0 distinguishes the two lifecycle callbacks to the
        // plugin.
        newsController.onPause(false)
    }

    override fun onNewsClosed(newsManager: NewsManager) {
        // Manual covers both manual and interstitial managers; this flag is sent to the engine as
        // "true" or "false".
        val talbeVio = newsManager is TalbeVioManager || newsManager is InterstitialNewsManager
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

    override fun handleInteraction(interaction: NewsInteraction, newsContext: FetchHelper, handler: NewsHandler) {
        interaction.handle(newsContext, handler, activity)

    }

    override fun onNewsCanceled() {
        AppLog.i(TAG, "Set news canceled")

        // Same resume rule as on close; the engine then gets an empty cancel message.
        if (engineBinding.handleBackPress()) {
            engineBinding.resumeEngine()
        }

        engineMessenger.sendMessage("_NativeDialogCancelled", "")
    }

    override fun setTalbeVioReady(placementData: String) {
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
        if (!inventory.getZenmeVia().isAvailable()) {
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

    override fun k(owner: LifecycleOwner) {
    }

    override fun m0(owner: LifecycleOwner) {
    }

    override fun onBackPressed() {
        MainThreadHelper.post {
            newsController.onBackPressed()
        }
    }

    override fun openZenmeVia() {
        AppLog.i(TAG, "openZenmeVia")
        MainThreadHelper.post {
            newsController.openZenmeVia(this)
        }

    }

    override fun openTalbeVio() {
        MainThreadHelper.post {
            newsController.openTalbeVio(this)
        }
    }

    override fun openTalbeVioOnPlacement(placement: String) {
        AppLog.d(TAG, "openTalbeVioOnPlacement %s", placement)
        MainThreadHelper.post {
            newsController.openTalbeVioOnPlacement(this, placement)
        }
    }

    override fun t0(owner: LifecycleOwner) {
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
