/*
 * Receives the page's configured, result and close events through the main dispatcher.
 */
package compliance.webview

interface WebAppListener {

    fun onConfigured(screenId: String)

    fun onResult(resultJson: String)

    fun onClosed()
}
