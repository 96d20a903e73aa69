/*
 * Implements ComplianceHost by building one WebView per open call, wired to a WebAppInterface
 * bridge that the loaded page reaches as complianceBridge. All state is read and changed on the
 * main thread, and ensureMainThread throws otherwise. The expected order is setViewId, then open,
 * then any number of updateComplianceData calls, then destroy before opening again.
 */
package compliance.webview

import android.app.Activity
import android.os.Build
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebResourceRequest
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewAssetLoader.AssetsPathHandler
import androidx.webkit.WebViewAssetLoader.InternalStoragePathHandler
import app.json.JsonSerializer
import app.installedapps.AppEnvironment
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import ui.progress.ProgressDialog

internal class ComplianceWebViewManager(
    private val environmentInfo: AppEnvironment,
    private val mainDispatcher: CoroutineDispatcher,
) : ComplianceHost {

    /**
     * Reading this from a background thread throws IllegalStateException; it stays null until open
     * finishes and after destroy.
     */
    override var webView: WebView? = null
        get() {
            ensureMainThread()
            return field
        }
        private set

    override var webAppInterface: WebAppInterface? = null
        get() {
            ensureMainThread()
            return field
        }
        private set

    private var viewId: Int? = null

    override fun destroy() {
        ensureMainThread()

        webView?.destroy()
        webView = null

        // Cancelling the bridge scope drops callbacks it has queued but not yet run, so none reach
        // the listener after destroy.
        webAppInterface?.scope?.cancel()
        webAppInterface = null
    }

    override fun open(
        activity: Activity,
        url: String,
        dataJson: String,
        pluginListener: WebAppListener,
        showProgress: Boolean,
        jsonParser: JsonSerializer
    ) {
        ensureMainThread()
        // Throws if a WebView is still open, so destroy must run before a second open.
        check(webView == null)

        val applicationContext = activity.applicationContext
        // Serves /assets/ from the app's assets and /storage/ from the internal storage directory;
        // for other paths the loader returns null and the WebView fetches them normally.
        val assetLoader: WebViewAssetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", AssetsPathHandler(applicationContext))
            .addPathHandler(
                "/storage/",
                InternalStoragePathHandler(
                    applicationContext,
                    File(environmentInfo.getInternalStoragePath())
                )
            )
            .build()

        val w = WebView(activity)

        val wai = WebAppInterface(
            activity,
            w,
            dataJson,
            pluginListener,
            mainDispatcher,
            jsonParser
        )

        if (showProgress) {
            if (wai.progressDialog == null) {
                wai.progressDialog = ProgressDialog(wai.activity)
            }
            wai.progressDialog?.show()
        }

        w.webViewClient = object : WebViewClientCompat() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest) =
                assetLoader.shouldInterceptRequest(request.url)
        }
        w.webChromeClient = ConsoleChromeClient()
        w.setInitialScale(0)
        w.settings.javaScriptEnabled = true
        w.isFocusable = true

        // Only a viewId set before open applies; later setViewId calls do not change this WebView.
        w.id = viewId ?: 0

        // Registered before loadUrl so the first page load already sees the bridge.
        w.addJavascriptInterface(wai, "complianceBridge")

        w.loadUrl(url)

        webView = w
        webAppInterface = wai
    }

    override fun setViewId(viewId: Int) {
        this.viewId = viewId
    }

    override fun updateComplianceData(dataJson: String) {
        ensureMainThread()

        val wai = checkNotNull(webAppInterface)
        wai.complianceDataJson = dataJson

        wai.sendModuleData()
    }
}

private fun ensureMainThread() {
    // Looper.isCurrentThread exists only from API 23; older versions compare thread identity
    // instead.
    val onMainThread = if (Build.VERSION.SDK_INT >= 23) {
        Looper.getMainLooper().isCurrentThread
    } else {
        Looper.getMainLooper().thread === Thread.currentThread()
    }
    check(onMainThread) { "Must be called on main thread" }
}
