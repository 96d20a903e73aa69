/*
 * An empty fragment that adds nothing to Fragment and has no content of its own.
 */
package com.ixtenix.felis.navigation.impl

import androidx.fragment.app.Fragment

internal class StartDestinationFragment : Fragment()
