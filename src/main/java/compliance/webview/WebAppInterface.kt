/*
 * Bridge object exposed to the page. The WebView calls its @JavascriptInterface methods on a
 * background thread, and they forward results to a WebAppListener through a coroutine scope on the
 * main dispatcher. Calls from native code to the page go the other way by loading javascript: URLs
 * on that same scope. A progress dialog set by the host is dismissed once the page reports that it
 * is shown.
 */
package compliance.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorConfig
import app.json.JsonSerializer
import java.io.IOException
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.provider.FelisLog
import org.slf4j.Logger
import org.slf4j.MarkerFactory
import ui.progress.ProgressDialog

class WebAppInterface(
    val activity: Activity,
    private val webView: WebView,
    var complianceDataJson: String,
    private val pluginListener: WebAppListener,
    mainDispatcher: CoroutineDispatcher,
    private val jsonParser: JsonSerializer
) {

    /**
     * SupervisorJob keeps one failed callback from cancelling the others; the host's destroy
     * cancels the whole scope.
     */
    val scope: CoroutineScope = CoroutineScope(mainDispatcher + SupervisorJob())
    var ready: Boolean = true
    var progressDialog: ProgressDialog? = null
    /**
     * Stays white until onShown parses a color from the page's config.
     */
    var backgroundColor: Int = Color.WHITE

    fun sendModuleData() {
        dispatchJavascriptMethod("onComplianceModuleData", "\"$complianceDataJson\"")
    }

    fun dispatchJavascriptMethod(method: String, argument: String) {
        // For method "onComplianceModuleData" and argument "\"x\"", the URL becomes
        // javascript:compliance.onComplianceModuleData("x");.
        val js = String.format(Locale.ROOT, "compliance.%s(%s);", method, argument)
        val url = String.format(Locale.ROOT, "javascript:%s", js)
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)

        // WebView calls must run on the main thread, hence the launch on the main-dispatcher
        // scope.
        scope.launch {
            webView.loadUrl(url)
        }
    }

    @JavascriptInterface
    fun getComplianceModuleData() {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)
        sendModuleData()
    }

    @JavascriptInterface
    @Throws(IOException::class)
    fun onShown(resultJson: String) {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)
        // checkNotNull throws IllegalStateException naming the raw JSON when the parser returns
        // null.
        val config: PreferenceCollectorConfig =
            checkNotNull(jsonParser.fromJson(PreferenceCollectorConfig::class.java, resultJson)) {
                "Received invalid json: '$resultJson'"
            }

        scope.launch {
            // The color is stored before onConfigured so the listener can already read it.
            backgroundColor = Color.parseColor(config.background)
            pluginListener.onConfigured(config.screenId)

            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    @JavascriptInterface
    fun onResult(resultJson: String) {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)

        scope.launch {
            pluginListener.onResult(resultJson)
        }
    }

    @JavascriptInterface
    fun closeWebApp(all: Boolean) {
        scope.launch {
            pluginListener.onClosed()
        }
    }

    @JavascriptInterface
    fun openExternalUrl(url: String?) {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)
        // Runs on the bridge thread rather than the scope; the BROWSABLE category limits targets
        // to activities that accept links.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        activity.startActivity(browserIntent)
    }
}
