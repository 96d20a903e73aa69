package com.ixtenix.felis.inventory.banner

import app.adlisteners.AdEventListener
import adlisteners.AdProvider
import android.app.Activity
import android.view.ViewGroup
import app.installedapps.AppEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class TtftvBanner(
    private val scope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    private val provider: AdProvider?,
    private val activity: Activity,
    environmentInfo: AppEnvironment,
) : BannerBase(scope, mainDispatcher, provider, environmentInfo) {

    /**
     * The receiver is unused; calls go through the constructor's provider, so a null provider
     * makes attach return null and do nothing.
     */
    override fun AdProvider.attach(container: ViewGroup, callback: AdEventListener): Unit? =
        provider?.startTtftvBanners(activity, container, callback)

    override fun AdProvider.detach(): Unit? =
        provider?.stopTtftvBanners()

    /**
     * Alignment requests are ignored for this banner.
     */
    override fun align(to: Banner.Alignment) {}
}
