package com.ixtenix.inventory.renderer2.mraid

import webview.executeJavaScript

// Reports zero exposure to the creative when the view is cleaned up.
internal suspend fun MraidWebView.MraidCleanupCoroutine() {
    // Sent with visible false, so the creative sees exposure drop to 0 percent.
    webView.executeJavaScript(MraidCommand.ExposureChangeCommand(false, displayMetrics))
}
