/*
 * Defines what each video gallery implements: opening a URL with an optional screen name and an
 * exit callback that defaults to doing nothing, and reporting whether it can handle a URL. The
 * default reachability check asks the activity's navigation.
 */
package com.ixtenix.felis.videogallery.core.impl

import androidx.fragment.app.FragmentActivity
import app.navigation.Destination
import app.navigation2.navigation

interface VideoGallery {

    fun open(url: String, screenName: String? = null, onExit: (videoFinish: String?) -> Unit = {})

    fun canHandleUrl(url: String): Boolean

    fun isDestinationReachable(destination: Destination, activity: FragmentActivity): Boolean =
        activity.navigation().canNavigateTo(destination)
}
