/*
 * Handles console messages and the page's alert, confirm and prompt dialogs for the compliance
 * WebView. Each override fetches a logger and the Compliance marker, then returns the
 * WebChromeClient default, so the platform's default behaviour decides the outcome.
 */
package compliance.webview

import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import java.util.Objects
import app.provider.FelisLog
import org.slf4j.Logger
import org.slf4j.MarkerFactory

internal class ConsoleChromeClient : WebChromeClient() {

    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        message?.sourceId()
        message?.messageLevel()
        message?.lineNumber()
        message?.message()
        // requireNonNull throws NullPointerException if FelisLog returns no logger, before the
        // default handling runs.
        Objects.requireNonNull(logger)

        return super.onConsoleMessage(message)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)
        return super.onJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)
        return super.onJsConfirm(view, url, message, result)
    }

    /**
     * Returning the superclass result leaves the prompt to the WebView's default handling rather
     * than answering it here.
     */
    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        val logger: Logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }
}
