/*
 * A banner variant that attaches and detaches ads through the provider's Ttftv banner start and
 * stop calls, passing in the activity it was built with.
 */
package com.ixtenix.felis.inventory.banner

import app.adlisteners.AdEventListener
import app.adlisteners.AdAdapter2
import android.app.Activity
import android.view.ViewGroup
import app.installedapps.AppEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class TtftvBanner(
    private val scope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    private val provider: AdAdapter2?,
    private val activity: Activity,
    environmentInfo: AppEnvironment,
) : BannerBase(scope, mainDispatcher, provider, environmentInfo) {

    /**
     * Uses the provider field rather than the receiver; the base calls this with the same
     * provider, and a null provider gives null.
     */
    override fun AdAdapter2.attach(container: ViewGroup, callback: AdEventListener): Unit? =
        provider?.startTtftvBanners(activity, container, callback)

    override fun AdAdapter2.detach(): Unit? =
        provider?.stopTtftvBanners()

    override fun align(to: Banner.Alignment) {}
}
