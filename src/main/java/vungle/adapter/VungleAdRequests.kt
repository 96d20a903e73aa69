/*
 * Sealed set of request states: Idle carries nothing, AdRequestParams carries what a load needs,
 * and Failure holds a VungleException; BannerAdapter builds only AdRequestParams.
 */
package vungle.adapter

import android.content.Context
import app.ads.spi.LegislationService
import com.vungle.warren.error.VungleException

sealed class VungleAdRequests {
    object Idle: VungleAdRequests()
    class AdRequestParams(
        val appId: String,
        val applicationContext: Context,
        val consentGiven: Boolean,
        val legislationService: LegislationService
    ): VungleAdRequests()

    class Failure(val exception: VungleException): VungleAdRequests()
}
