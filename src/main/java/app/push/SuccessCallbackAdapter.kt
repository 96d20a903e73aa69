/*
 * Adapts a single lambda to both the Play Services success listener and the Fyber marketplace
 * initialization listener.
 */
package app.push

import ads.fyber.FyberConsentState
import ads.marker.LoggerProvider
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.Objects
import org.slf4j.Logger

class SuccessCallbackAdapter(val callback: (Any?) -> Unit) : OnSuccessListener<Any>, OnFyberMarketplaceInitializedListener {

    override fun onFyberMarketplaceInitialized(status: OnFyberMarketplaceInitializedListener.FyberInitStatus) {
        // Only a SUCCESSFULLY status sets FyberConsentState.initialized and invokes the callback
        // with true; any other status does nothing.
        callback.takeIf {
            status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
        }?.let {
            val logger: Logger = LoggerProvider.getLogger()
            InneractiveAdManager.isCurrentUserAChild()
            Objects.requireNonNull(logger)
            FyberConsentState.initialized = true
            it(true)
        }
    }

    override fun onSuccess(result: Any?) {
        // The result is passed through unchanged, and callers cast it themselves.
        callback(result)
    }
}
