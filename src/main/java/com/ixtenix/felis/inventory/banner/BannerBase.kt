/*
 * Shows and hides a banner ad inside a host container, with all view work done on the main
 * dispatcher. show stores the resize callback and a weak reference to the container, then
 * registers a layout listener on it. When the container's only child is a FrameLayout, show asks
 * the subclass to attach the provider's ad there, and clicks reach the caller. hide removes that
 * listener and asks the subclass to detach.
 */
package com.ixtenix.felis.inventory.banner

import app.adlisteners.AdEventListener
import app.adlisteners.AdAdapter2
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.banner.BannerLayoutListener
import com.ixtenix.inventory.api.core.AdUnits
import app.installedapps.AppEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.MarkerFactory
import app.provider.FelisLog
import java.lang.ref.WeakReference

abstract class BannerBase(
    private val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val adProvider: AdAdapter2?,
    val environmentInfo: AppEnvironment,
) :
    Banner {

    /**
     * Starts as a no-op until show replaces it with the caller's callback.
     */
    var resizeListener: (Rect) -> Unit = DefaultResizeListener
        private set
    /**
     * Held weakly so this banner does not keep the view alive; getContainer returns null once the
     * view is collected.
     */
    private var container: WeakReference<ViewGroup>? = null
    /**
     * A single instance is reused so that hide removes the same listener that show added.
     */
    private val layoutListener: View.OnLayoutChangeListener = BannerLayoutListener(this)

    override fun show(
        container: ViewGroup,
        onResize: (Rect) -> Unit,
        onClick: () -> Unit,
    ) {
        // The work is launched in scope, so show returns before any of it runs.
        scope.launch(mainDispatcher) {
            resizeListener = onResize
            if (this@BannerBase.getContainer() != container) {
                this@BannerBase.container = WeakReference(container)
            }
            // A container with exactly one FrameLayout child yields that frame; zero children, two
            // children, or a single child of another type yield null.
            val bannerFrame = this@BannerBase.getContainer()?.takeIf { it.childCount == 1 }
                ?.getChildAt(0)?.takeIf { it is FrameLayout } as? FrameLayout

            if (bannerFrame == null) {
                // logger and marker are looked up, nothing is written
                FelisLog.getLogger()
                MarkerFactory.getMarker("Inventory")
            }
            this@BannerBase.getContainer()?.addOnLayoutChangeListener(layoutListener)
            // Without a frame, the layout listener stays registered but no ad is attached.
            val bannerFrameNotNull = bannerFrame ?: return@launch

            FelisLog.getLogger()
            MarkerFactory.getMarker("Inventory")
            adProvider?.run {
                attach(bannerFrameNotNull, ShowCallbackAdapter(onClick))
            }
        }
    }

    fun getContainer(): ViewGroup? = container?.get()

    override fun hide() {
        scope.launch(mainDispatcher) {
            getContainer()?.removeOnLayoutChangeListener(layoutListener)
            adProvider?.run {
                detach()
            }
        }
    }

    abstract fun AdAdapter2.attach(
        container: ViewGroup,
        callback: AdEventListener,
    ): Unit?

    abstract fun AdAdapter2.detach(): Unit?

    private class ShowCallbackAdapter(private val onClick: () -> Unit) : AdEventListener {

        override fun onAdError(adUnits: AdUnits?, creativeId: String?, errorPayload: String?) {}

        override fun onAdCompleted(adUnits: AdUnits?, configRawValue: String?, showFullScreenAd: Boolean) {}

        override fun onAdLoaded(adUnits: AdUnits?, creativeId: String?) {}

        override fun onAdEvent(adUnits: AdUnits?, event: String?, parameters: MutableMap<String, String>?) {}

        // Only clicks reach the caller; every other ad event is ignored.
        override fun onAdClicked(adUnits: AdUnits?) {
            onClick()
        }

        override fun onAdClosed(adUnits: AdUnits?, creativeId: String?) {}
    }

    internal object DefaultResizeListener : (Rect) -> Unit {
        override fun invoke(p1: Rect) {}
    }
}
