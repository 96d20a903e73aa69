/*
 * Shows a standard banner through the nullable ad adapter, and BannerBase's attach and detach
 * hooks start and stop banners in a container. align moves the banner container to the top or
 * bottom of a ConstraintLayout parent on the main dispatcher, then tells the adapter that the
 * position changed. Like the adjustable variant, it observes the given lifecycle and stores the
 * reported safe area only while started.
 */
package com.ixtenix.felis.inventory.banner

import android.app.Activity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.environment.DisplayObstructions
import app.installedapps.AppEnvironment
import app.provider.FelisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BannerImpl(
    scope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    private val inventory: AdAdapter2?,
    private val activity: Activity,
    private val displayObstructions: DisplayObstructions,
    environmentInfo: AppEnvironment,
    lifecycle: Lifecycle
) : BannerBase(scope, mainDispatcher, inventory, environmentInfo), DefaultLifecycleObserver {

    private val scope = scope
    private val mainDispatcher = mainDispatcher

    // Latest safe area reported by the display obstructions
    private var safeArea: DisplayObstructions.SafeArea? = null

    private val safeAreaListener =
        DisplayObstructions.ObstructionListener { safeArea -> this.safeArea = safeArea }

    init {
        // Runs after safeAreaListener is initialised, because an already started lifecycle can
        // call onStart during addObserver.
        lifecycle.addObserver(this)
    }

    override fun align(to: Banner.Alignment) {
        // Launched on the main dispatcher because a view's layout params must be changed on the UI
        // thread.
        scope.launch(mainDispatcher) {
            // Each branch yields Unit, so this is true whenever the container exists and has
            // ConstraintLayout params; a missing container or another params type gives false.
            val hasBeenChanged = (getContainer()?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                when (to) {
                    // Clearing the opposite constraint keeps the container from being held between
                    // both parent edges; switching from bottom to top unsets bottomToBottom.
                    Banner.Alignment.ALIGN_CHILD_TOP -> {
                        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        it.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        // Assigning the params back makes the view request a layout pass, which
                        // applies the change.
                        getContainer()?.layoutParams = it
                    }
                    Banner.Alignment.ALIGN_CHILD_BOTTOM -> {
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        it.topToTop = ConstraintLayout.LayoutParams.UNSET
                        getContainer()?.layoutParams = it
                    }
                }
            } != null
            // A failure is only logged, and the adapter is still notified below.
            if (!hasBeenChanged) {
                FelisLog.getLogger().error(
                    "Banner alignment has not been changed - Wrong alignment: $to and parent layout params: ${
                        getContainer()?.layoutParams
                    }"
                )
            }
            inventory?.bannerPositionChanged()

        }

    }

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

    override fun AdAdapter2.attach(
        container: ViewGroup,
        callback: AdEventListener,
    ) = inventory?.startBanners(
        activity,
        container,
        callback
    )

    override fun AdAdapter2.detach() = inventory?.stopBanners()
}
