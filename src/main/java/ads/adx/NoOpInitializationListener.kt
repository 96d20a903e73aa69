/*
 * Initialization completion listener whose callback ignores the reported status and does nothing.
 */
package ads.adx

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object NoOpInitializationListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initStatus: InitializationStatus) {
    }
}
