/*
 * Sets up an MRAID creative as its page loads. When content first becomes visible it resets the
 * body style. When the page finishes it calls onPageLoadFinished, then sends the startup scripts
 * in a fixed order. Each script runs in a coroutine launched on the main dispatcher of the given
 * scope, because WebView may only be used from the main thread.
 */
package com.ixtenix.inventory.renderer2.mraid

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixtenix.inventory.renderer2.common.RendererSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import webview.PlacementType
import webview.ScreenMetrics
import webview.ViewState
import webview.executeJavaScript
import kotlin.time.Duration.Companion.seconds

class MraidWebViewClient(
    private val scope: CoroutineScope,
    settings: RendererSettings,
    private val displayMetrics: ScreenMetrics,
    private val state: ViewState,
    private val placement: PlacementType,
    private val onPageLoadFinished: () -> Unit,
) : WebViewClient() {
    override fun onPageCommitVisible(
        view: WebView,
        url: String?,
    ) {
        super.onPageCommitVisible(view, url)
        // This runs before onPageFinished. Unlike the later calls it passes 0.seconds to
        // executeJavaScript, and those calls use its default.
        scope.launch(Dispatchers.Main) { view.executeJavaScript(MraidCommand.ClearBodyStyleCommand, 0.seconds) }
    }

    override fun onPageFinished(
        view: WebView,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // The calls below run one after another inside one coroutine, so the scripts arrive in the
        // order written.
        scope.launch(Dispatchers.Main) {
            onPageLoadFinished()
            view.executeJavaScript(MraidCommand.SupportsCommand())
            view.executeJavaScript(MraidCommand.StateChangeCommand(state))
            // The log level is always DEBUG, because true is fixed here.
            view.executeJavaScript(MraidCommand.LogLevelCommand(true))
            view.executeJavaScript(MraidCommand.ScreenSizeCommand(displayMetrics))
            // Exposure starts at 100 percent; MraidCleanupCoroutine later reports 0 with the same
            // metrics.
            view.executeJavaScript(MraidCommand.ExposureChangeCommand(true, displayMetrics))
            view.executeJavaScript(MraidCommand.PlacementTypeCommand(placement))
            // Ready is fired after the state, size, exposure and placement values are sent, so a
            // creative reading them in its ready handler sees them.
            view.executeJavaScript(MraidCommand.ReadyCommand)
            view.executeJavaScript(MraidCommand.ViewableChangeCommand(true))
        }
    }

    // Navigation is handed to the creative through mraid.open instead of loading in place.
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest,
    ): Boolean {
        scope.launch(Dispatchers.Main) {
            view?.executeJavaScript(MraidCommand.OpenUrlCommand(request.url))
        }
        // Returning true stops the WebView from loading the URL itself. The open script runs later
        // on the main dispatcher, and nothing is sent if view is null.
        return true
    }
}
