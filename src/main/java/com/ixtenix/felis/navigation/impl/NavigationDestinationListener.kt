/*
 * Back handler that claims every back press.
 */
package com.ixtenix.felis.navigation.impl

import com.ixtenix.felis.navigation.Navigation

/**
 * Keeps back from popping a custom destination: only its screen closes it, through onClose, so the
 * result reaches the caller.
 */
internal class NavigationDestinationListener : Navigation.BackHandler {
    /**
     * Returns true unconditionally, so back is always reported as handled.
     */
    override fun handleBack(): Boolean = true
}
