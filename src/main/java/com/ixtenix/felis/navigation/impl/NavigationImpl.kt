/*
 * Wraps an Android NavController that lives in an inflated container and gives the app one entry
 * point for moving forward, going back, clearing the back stack and passing results between
 * screens. attachTo must run first. It builds the container, lets the optional background
 * controller attach, finds the NavHost and registers this object for destination changes. Every
 * forward move and back-stack clear is deferred until the activity is at least STARTED. Results go
 * through NavigationResultStore: request codes are set before navigating, a pending result is set
 * by setResult or a back press, and it is processed on the next destination change.
 */
package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStarted
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavHost
import androidx.navigation.NavOptions
import app.navigation.BaseScreen
import app.navigation.Destination
import app.navigation.NavigationMarkers
import app.provider.FelisLog
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.hank2.R
import felis.util.addSynchronized
import felis.util.findSynchronized
import felis.util.forEachSnapshot
import felis.util.removeSynchronized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.DeepLinkBuilder
import navigation.DeepLinkNavigationTask
import navigation.NavigationResultStore
import navigation.StartedLifecycleListener
import navigation.background.BackgroundController
import dagger.Lazy

/**
 * mainImmediateScope is a dagger Lazy, so the scope is only obtained when the first navigation
 * action is scheduled.
 */
class NavigationImpl(
    private val activity: FragmentActivity,
    private val deepLinkFactory: DeepLinkBuilder,
    internal val resultHandler: NavigationResultStore,
    private val containerInitializer: BackgroundController?,
    private val mainImmediateScope: Lazy<CoroutineScope>,

    ) : Navigation, NavController.OnDestinationChangedListener {

    /**
     * Visibility listeners are told only when clickability flips, not on every destination change.
     */
    private val destinationStateListeners = ArrayList<Navigation.VisibilityListener>()
    /**
     * Back handlers, each wrapped with its owner's lifecycle; popBack asks them in insertion order
     * before touching the controller.
     */
    private val navigationListeners = ArrayList<StartedLifecycleListener>()

    /**
     * Set only by attachTo; reading it earlier throws UninitializedPropertyAccessException, which
     * includes canNavigateTo and any deferred action that runs before attachment.
     */
    internal lateinit var navController: NavController
    private lateinit var navContainer: View

    /**
     * Set by the background controller when it attaches; hears about each navigation first.
     */
    internal var navigationHandler: BackgroundController? = null

    /**
     * Starts false, matching the start destination, so the first move away flips it to true and
     * notifies listeners.
     */
    private var clickable = false

    /**
     * The view is inflated detached so the background controller can attach to it before it enters
     * the hierarchy. The host fragment is looked up only after the view is added, and the cast
     * throws if no NavHost fragment is found.
     */
    override fun attachTo(container: ViewGroup, destinationId: Int?) {
        val navView = LayoutInflater.from(container.context)
            .inflate(R.layout.felis_navigation_container, container, false)
        this.navContainer = navView
        containerInitializer?.attach(this, activity, navView, destinationId)
        container.addView(navContainer)

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.felis_navigation_host_fragment)
        navController = (fragment as NavHost).navController
        navController.addOnDestinationChangedListener(this)

        resultHandler.navController = navController
    }

    /**
     * withStarted suspends until the activity lifecycle reaches STARTED; if the lifecycle is
     * destroyed first, the action never runs.
     */
    internal fun executeNavigationAction(action: () -> Unit) {
        mainImmediateScope.get().launch {
            activity.lifecycle.withStarted { action() } // Run navigation on STARTED state
        }
    }

    /**
     * A fresh NavOptions is built on each call: the new screen animates in, the leaving screen
     * animates out on pop, and the other two transitions use the no-animation resource.
     */
    internal fun buildNavOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.felis_navigation_anim_enter)
        .setExitAnim(R.anim.felis_navigation_no_anim)
        .setPopEnterAnim(R.anim.felis_navigation_no_anim)
        .setPopExitAnim(R.anim.felis_navigation_anim_exit)
        .build()

    override fun navigate(directions: NavDirections, destinationId: Int?) {
        executeNavigationAction {
            FelisLog.log.debug(NavigationMarkers.navigationMarker, "[NAV] navigate/directions: {}", directions)
            // The move happens only if the current destination defines this action; otherwise
            // nothing happens and no request code is set either.
            navController.currentDestination?.getAction(directions.actionId)?.let {
                if (destinationId != null) {
                    resultHandler.setRequestCode(destinationId)
                }
                navController.navigate(directions, buildNavOptions())
            }
        }
    }

    override fun clearBackStack(destinationId: Int?) {
        executeNavigationAction {
            FelisLog.log.debug(NavigationMarkers.navigationMarker, "[NAV] clearBackStack, to destination {}", destinationId)
            // With null, it pops to the start destination and keeps it (clearBackStack(null)
            // becomes popBackStack(start, false)). With an id, it pops that destination as well.
            navController.popBackStack(destinationId
                    ?: R.id.felis_navigation_start_destination, destinationId != null)
        }
    }

    /**
     * The listener is dropped automatically when its owner is destroyed, so callers need not
     * remove it.
     */
    override fun addVisibilityListener(lifecycleOwner: LifecycleOwner, listener: Navigation.VisibilityListener) {
        destinationStateListeners.addSynchronized(listener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                destinationStateListeners.removeSynchronized(listener)
            }
        })
    }

    override fun addResultListener(lifecycleOwner: LifecycleOwner, listener: Navigation.NavigationResultListener) {
        resultHandler.addResultListener(listener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                resultHandler.removeResultListener(listener)
            }
        })
    }

    override fun removeResultListener(listener: Navigation.NavigationResultListener) {
        resultHandler.removeResultListener(listener)
    }

    override fun addBackHandler(lifecycleOwner: LifecycleOwner, listener: Navigation.BackHandler) {
        // The wrapper gets the owner's lifecycle alongside the handler; removal on destroy uses
        // this same wrapper instance.
        val startedListener = StartedLifecycleListener(lifecycleOwner.lifecycle, listener)
        navigationListeners.addSynchronized(startedListener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                navigationListeners.removeSynchronized(startedListener)
            }
        })
    }

    override fun removeBackHandler(listener: Navigation.BackHandler) {
        // Only the first wrapper holding this handler is removed; a handler added twice needs two
        // calls.
        navigationListeners.findSynchronized { it.listener == listener }?.let { navigationListeners.removeSynchronized(it) }
    }

    override fun setResult(resultCode: Int, data: Bundle?) {
        // Replaces any earlier pending result; it is delivered by processResult on the next
        // destination change.
        resultHandler.pendingResult = NavigationResult(resultCode, data)
    }

    override fun canNavigateTo(destination: Destination): Boolean {
        // Only checks whether the resolved URL matches a deep link in the graph; it does not
        // navigate.
        val destinationState = NavDeepLinkRequest.Builder.fromUri(
            deepLinkFactory.resolveDestinationUrl(destination).toUri()
        ).build()
        return navController.graph.hasDeepLink(destinationState)
    }

    override fun popBack(): Boolean {
        // listeners on application side got priority
        if (synchronized(this) { ArrayList(navigationListeners) }.any { listener ->
            if (listener.handleBack()) {
                FelisLog.log.debug(NavigationMarkers.navigationMarker, "[NAV] Intercepted by application")
                true
            } else {false}
        }) return true
        // At the root entry nothing is popped and false is returned, leaving the back press
        // unhandled here.
        if (navController.previousBackStackEntry == null) return false
        FelisLog.log.debug(NavigationMarkers.navigationMarker, "[NAV] Popping back stack")
        // A screen left with back answers its caller with result 0 (cancelled) unless it set one.
        if (resultHandler.pendingResult == null) {
            resultHandler.pendingResult = NavigationResult(0, null)
        }
        return navController.popBackStack()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        if (!activity.resources.getBoolean(R.bool.felis_navigation_enable_restore)) {
            // When restore is disabled, the fragment manager's saved state is removed from the
            // registry bundle, so fragments are not recreated from it.
            outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
        }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        // Results are processed on every change, before the early return below.
        resultHandler.processResult(controller)

        // Clickable on any destination except the start one. For example, start → X gives true ≠
        // false, so listeners get true; going back to start gives false and notifies again.
        val newClickable = controller.currentDestination?.id != R.id.felis_navigation_start_destination
        if (clickable == newClickable) return
        navContainer.isClickable = newClickable
        clickable = newClickable
        destinationStateListeners.forEachSnapshot {
            it.onVisibilityChanged(newClickable)
        }
    }

    override fun <TArgs> registerCustomNavigator(navigator: BaseScreen<TArgs>) {
        // A screen already bound to a Navigation keeps it; binding is cleared when the activity is
        // destroyed.
        if (navigator.navigationImpl != null) return

        navigator.navigationImpl = this
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                navigator.navigationImpl = null
            }
        })
    }

    override fun navigate(destinations: List<Destination>, destinationId: Int?) {
        // Each destination is scheduled as its own deferred task in list order; only the first
        // carries the request code.
        destinations.withIndex().forEach {
            navigate(it.value, if (it.index == 0) destinationId else null)
        }
    }

    override fun navigate(destinationId: Int, reqCode: Int?) {
        executeNavigationAction {
            FelisLog.log.debug(NavigationMarkers.navigationMarker, "[NAV] navigate/int: {}", destinationId)

            // Unlike the directions overload, there is no action check: the controller is asked to
            // navigate to the id directly, after the request code is recorded.
            if (reqCode != null) {
                resultHandler.setRequestCode(reqCode)
            }

            navController.navigate(
                destinationId,
                null,
                buildNavOptions()
            )
        }
    }

    override fun navigate(destination: Destination, destinationId: Int?) {
        // The task object itself is the deferred action, so URL resolution happens now but the
        // navigation waits for STARTED.
        executeNavigationAction(
            DeepLinkNavigationTask(
                url = deepLinkFactory.resolveDestinationUrl(destination),
                navigation = this,
                replace = destination.keepOnStack,
                requestCode = destinationId
            ))
    }
}
