/*
 * Wraps an optional ad adapter to load, show and close a bubble ad, launching each call on the
 * given coroutine scope. Load passes readiness or failure to the caller's callbacks. Show looks
 * for a FrameLayout that is the container's only child and hands it to the adapter, which reports
 * back through an event listener. If adProvider is null, every call does nothing and no callback
 * fires.
 */
package app.ixbevan

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import app.provider.FelisLog
import com.ixtenix.felis.inventory.ixbevan.IxbeVan
import com.ixtenix.inventory.api.core.AdUnits
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.MarkerFactory

public class IxbeVanImpl(
    private val scope: CoroutineScope,
    private val adProvider: AdAdapter2?,
    private val activity: Activity,
) : IxbeVan {

    /**
     * Held weakly so this object does not keep a dropped view tree alive; it stays null until the
     * first show.
     */
    private var refContainer: WeakReference<ViewGroup>? = null

    /**
     * Returns at once; the result arrives only through onLoad or onFail.
     */
    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        scope.launch {
            adProvider?.loadIxbeVan(activity, object : AdLifecycleListener {
                override fun onAdReady(placement: AdUnits) {
                    onLoad()
                }

                override fun onAdFailed(placement: AdUnits) {
                    onFail()
                }
            })
        }
    }

    override fun show(container: ViewGroup, onShow: () -> Unit, onShowFail: () -> Unit) {
        scope.launch {
            // A new reference is made only when a different container arrives or the old one has
            // been collected.
            if (refContainer?.get() != container) {
                refContainer = WeakReference(container)
            }
            // The bubble is drawn into the container's single FrameLayout child
            val holder = refContainer?.get()?.let {
                // A container with zero or several children gives null, so the bubble is not shown
                // and neither onShow nor onShowFail runs.
                if (it.childCount == 1) it else null
            }?.getChildAt(0)?.let {
                // A single child that is not a FrameLayout also gives null.
                it as? FrameLayout
            }
            if (holder == null) {
                FelisLog.getLogger().debug(MarkerFactory.getMarker("Inventory"), "Dream bubble container is missing")
            }
            holder?.let {
                FelisLog.getLogger().debug(MarkerFactory.getMarker("Inventory"), "Showing dream bubble")
                adProvider?.showIxbeVan(activity, holder, object : AdEventListener {
                    override fun onAdLoaded(adUnits: AdUnits, adProviderId: String) {}

                    override fun onAdCompleted(adUnits: AdUnits, adProviderId: String, success: Boolean) {}

                    override fun onAdError(adUnits: AdUnits, adProviderId: String, error: String) {
                        onShowFail()
                    }

                    override fun onAdClicked(adUnits: AdUnits) {}

                    // Every ad event calls onShow, so onShow can run more than once for one show.
                    override fun onAdEvent(
                        adUnits: AdUnits,
                        adProviderId: String,
                        parameters: Map<String, String>,) {
                        onShow()
                    }

                    override fun onAdClosed(adUnits: AdUnits, adProviderId: String) {}
                })
            }
        }
    }

    override fun hide() {
        scope.launch { adProvider?.closeIxbeVan() }
    }
}
