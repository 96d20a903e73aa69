/*
 * Registers, on creation, a new NavigationDestinationListener as a back handler tied to this
 * fragment through navigation().
 */
package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation2.navigation

class CustomDestinationFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigation().addBackHandler(this, NavigationDestinationListener())
    }
}
