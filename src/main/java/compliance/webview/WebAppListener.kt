package compliance.webview

interface WebAppListener {

    fun onConfigured(backFlowsData: String)

    fun onResult(resultJson: String)

    fun onClosed()
}
