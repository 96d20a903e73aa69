/*
 * Drives an adjustable banner through the nullable ad adapter: load asks the adapter to preload
 * and turns its ready and failed events into the caller's two callbacks. The attach and detach
 * hooks inherited from BannerBase start and stop adjustable banners in a container. The instance
 * observes the given lifecycle from construction and keeps the latest safe area only between
 * onStart and onStop. Alignment requests are ignored.
 */
package com.ixtenix.felis.inventory.banner

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import app.environment.DisplayObstructions
import app.installedapps.AppEnvironment
import com.ixtenix.inventory.api.core.AdUnits
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdjustableBannerImpl(
    scope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    private val inventory: AdAdapter2?,
    private val activity: Activity,
    private val displayObstructions: DisplayObstructions,
    environmentInfo: AppEnvironment,
    lifecycle: Lifecycle
) : BannerBase(scope, mainDispatcher, inventory, environmentInfo), AdjustableBanner,
    DefaultLifecycleObserver {

    /**
     * Kept as its own property because the constructor parameter is otherwise only handed to
     * BannerBase.
     */
    private val scope = scope

    // Latest safe area reported by the display obstructions
    private var safeArea: DisplayObstructions.SafeArea? = null

    private val safeAreaListener =
        DisplayObstructions.ObstructionListener { safeArea ->
            this.safeArea = safeArea
        }

    init {
        // Placed after safeAreaListener is initialised, since adding an observer to an already
        // started lifecycle can deliver onStart at once.
        lifecycle.addObserver(this)
    }

    override fun align(to: Banner.Alignment) {
        // no-op
    }

    /**
     * With a null adapter nothing is preloaded and neither callback runs; the ad units given to
     * the listener are ignored.
     */
    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        scope.launch {
            inventory?.preloadAdjustableBanners(activity, object : AdLifecycleListener {
                override fun onAdReady(adUnits: AdUnits?) {
                    onLoad()
                }

                override fun onAdFailed(adUnits: AdUnits?) {
                    onFail()
                }

            })

        }
    }

    override fun AdAdapter2.attach(
        container: ViewGroup,
        callback: AdEventListener
    ) = inventory?.startAdjustableBanners(activity, container, callback)

    override fun AdAdapter2.detach() = inventory?.stopAdjustableBanners()

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        displayObstructions.addListener(safeAreaListener)
    }

    override fun onResume(owner: LifecycleOwner) {


    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        displayObstructions.removeListener(safeAreaListener)

    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
