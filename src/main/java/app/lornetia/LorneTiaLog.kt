package app.lornetia

import app.provider.FelisLog
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import org.slf4j.MarkerFactory

internal object LorneTiaLog {
    private val marker = MarkerFactory.getMarker("LorneTia")

    /**
     * Each message goes both to the debug log and to error reporting as a breadcrumb, both under
     * the same LorneTia tag.
     */
    fun logBreadcrumb(message: String) {
        FelisLog.logger.debug(marker, message)
        FelisErrorReporting.reportBreadcrumb(tag = "LorneTia", message = message)
    }
}
