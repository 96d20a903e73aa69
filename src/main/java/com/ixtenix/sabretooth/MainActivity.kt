/*
 * Main activity that starts display obstruction tracking for itself once attached to a window.
 */
package com.ixtenix.sabretooth

import app.display2.DisplayObstructions
import provider.AttachedListener

/**
 * Application's main activity.
 */
open class MainActivity: LegacyBindingActivity(), AttachedListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DisplayObstructions.start(this)
    }
}
