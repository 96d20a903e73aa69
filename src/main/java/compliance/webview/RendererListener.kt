package compliance.webview

import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorData

/**
 * Failed and break results and a null returnType all arrive through onFailure, never through
 * onDataReceived.
 */
interface RendererListener {

    /**
     * Called with the id of the screen the compliance page was configured for.
     */
    fun onPageChanged(screenId: String)

    /**
     * Called with the parsed data when the page returns a successful result.
     */
    fun onDataReceived(data: PreferenceCollectorData)

    /**
     * Called when compliance screen has been closed.
     */
    fun onClosed()

    /**
     * Called when something goes wrong.
     */
    fun onFailure(message: String)
}
