/*
 * Contract for hosting the compliance web page: open creates the WebView and its bridge,
 * updateComplianceData pushes new JSON to it, and destroy releases both.
 */
package compliance.webview

import android.app.Activity
import android.webkit.WebView
import app.json.JsonSerializer

interface ComplianceHost {
    val webView: WebView?
    val webAppInterface: WebAppInterface?

    fun destroy()

    fun open(
        activity: Activity,
        url: String,
        dataJson: String,
        pluginListener: WebAppListener,
        showProgress: Boolean,
        jsonParser: JsonSerializer
    )

    fun setViewId(id: Int)

    fun updateComplianceData(dataJson: String)
}
