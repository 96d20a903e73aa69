/*
 * Declares app navigation. Screens can be reached by destination, by a list of destinations, by
 * NavDirections or by id, with optional clearing of the back stack. Results travel by request code
 * to registered listeners. Back handlers and visibility listeners are registered together with a
 * LifecycleOwner, and a graph is attached to a container view.
 */
package com.ixtenix.felis.navigation

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.navigation.BaseScreen
import app.navigation.Destination
import androidx.navigation.NavDirections

interface Navigation {
    interface NavigationResultListener {
        fun onResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean
    }

    interface VisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }

    interface BackHandler {
        fun handleBack(): Boolean
    }

    /**
     * Adds a screen type that can then be navigated to.
     */
    fun <TArgs> registerCustomNavigator(navigator: BaseScreen<TArgs>)

    fun navigate(destination: Destination, backStackClearTag: Int? = null)
    fun navigate(destinations: List<Destination>, backStackClearTag: Int? = null)

    fun canNavigateTo(screen: Destination): Boolean

    fun popBack(): Boolean

    fun setResult(requestCode: Int, data: Bundle? = null)
    /**
     * Registered together with a lifecycle owner; removeResultListener takes it off explicitly.
     */
    fun addResultListener(lifecycleOwner: LifecycleOwner, listener: NavigationResultListener)
    fun removeResultListener(listener: NavigationResultListener)

    fun navigate(id: NavDirections, clearUpTo: Int? = null)

    fun clearBackStack(clearUpTo: Int? = null)

    fun navigate(id: Int, clearUpTo: Int? = null)

    fun addBackHandler(lifecycleOwner: LifecycleOwner, handler: BackHandler)

    fun removeBackHandler(handler: BackHandler)

    /**
     * The graph resource id may be null.
     */
    fun attachTo(container: ViewGroup, graphResId: Int?)

    fun addVisibilityListener(owner: LifecycleOwner, listener: VisibilityListener)

    fun onSaveInstanceState(outState: Bundle)
}
