package compliance.webview

import android.app.Activity
import android.webkit.WebView
import compliance2.JsonParser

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
        jsonParser: JsonParser
    )

    fun setViewId(id: Int)

    fun updateComplianceData(dataJson: String)
}
