/*
 * Connects the NativeInventory interface to an optional AdAdapter2 native ad provider. load and
 * initialize each wrap the caller's lambdas in a listener object and launch the provider call on
 * mainScope with mainDispatcher, while close calls the provider directly on the caller's thread.
 * LoadCallback turns ready or failed into onLoad or onFail. ShowCallback maps loaded, completed
 * and error events to onShowIntent, onClose and onFail. With a null provider, every call does
 * nothing and no callback ever fires.
 */
package app.inventory3

import android.app.Activity
import android.view.View
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import com.ixtenix.felis.inventory.nat.NativeInventory
import com.ixtenix.inventory.api.core.AdUnits
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NativeInventoryImpl(
    private val mainScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val nativeProvider: AdAdapter2?,
    private val activity: Activity
) : NativeInventory {

    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        val callback = LoadCallback(onLoad = onLoad, onFail = onFail)
        // The provider call runs on mainDispatcher whatever thread load was called from.
        mainScope.launch(mainDispatcher) {
            nativeProvider?.loadNative(activity, callback)
        }
    }

    override fun initialize(
        onClose: (adProviderId: String, completed: Boolean) -> Unit,
        onFail: (adProviderId: String) -> Unit,
        onShowIntent: (adProviderId: String) -> Unit,
        nativeInventoryViews: Map<String, View>
    ) {
        val callback =
            ShowCallback(onClose = onClose, onFail = onFail, onShowIntent = onShowIntent)
        mainScope.launch(mainDispatcher) {
            nativeProvider?.showNative(
                activity,
                callback,
                nativeInventoryViews
            )
        }

    }

    override fun close() {
        // Not launched, so this runs immediately on the calling thread, possibly before a pending
        // load or show coroutine.
        nativeProvider?.closeNative()
    }

    class LoadCallback(
        private val onLoad: () -> Unit,
        private val onFail: () -> Unit
    ) : AdLifecycleListener {

        override fun onAdFailed(adUnits: AdUnits) {
            onFail()
        }

        override fun onAdReady(adUnits: AdUnits) {
            onLoad()
        }

    }

    class ShowCallback(
        private val onClose: (adProviderId: String, completed: Boolean) -> Unit,
        private val onFail: (adProviderId: String) -> Unit,
        private val onShowIntent: (adProviderId: String) -> Unit
    ) : AdEventListener {

        override fun onAdError(units: AdUnits?, adProviderId: String, errorMessage: String?) {
            onFail(adProviderId)
        }

        override fun onAdClicked(units: AdUnits?) {}

        /**
         * The rewarded flag becomes the completed argument of onClose.
         */
        override fun onAdCompleted(units: AdUnits?, adProviderId: String, rewarded: Boolean) {
            onClose(adProviderId, rewarded)
        }

        /**
         * Closing without completion reports nothing, so onClose only follows onAdCompleted.
         */
        override fun onAdClosed(units: AdUnits?, adProviderId: String?) {}

        /**
         * A loaded event during showing is reported as the show intent.
         */
        override fun onAdLoaded(units: AdUnits?, adProviderId: String) {
            onShowIntent(adProviderId)
        }

        override fun onAdEvent(units: AdUnits?, eventName: String?, parameters: Map<String, String>) {}

    }
}
