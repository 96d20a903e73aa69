package engine

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.NavidadTestKit
import com.ixtenix.inventory.navidad.O7AdsNavidad
import com.ixtenix.sabretooth.ProgramStart
import com.unity3d.player.UnityPlayer
import inventory.fullscreen.InventoryCache
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/**
 * The engine's adManager of the started program: interstitial and rewarded load
 * through the ads core from the own RTB demand (config and bid from a local server), show in the
 * renderer and close, the banner shows in the engine's container and moves, and the engine hears each reply.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NavidadTestKit.LoadedWebView::class])
class FelisInventoryBindingTest {

    private val kit = NavidadTestKit()

    @After
    fun tearDown() {
        kit.server.shutdown()
    }

    @Test
    fun interstitialRewardedAndBannerLoadShowAndCloseWithTheEngineHearingEach() {
        // The ads config and the own RTB demand's bid come from the app's own server (it takes the
        // kit's local requests), in the kit's shapes.
        val kitAnswer = { request: RecordedRequest -> MockResponse().setBody(URL(kit.server.url(request.path!!).toString()).readText()) }
        val activity = ProgramStart.launch("", "/rest/nC/v1" to kitAnswer, "/rtb" to kitAnswer)
        val adManager = activity.getAdManager()
        // The engine asks for ads once the ads config is in.
        kit.waitFor { (InventoryCache.getInventory(activity).getAdService() as O7AdsNavidad).updateService.lastUpdateTime != 0L }
        adManager.loadInterstitialAd()
        awaitMessage("_OnInterstitialAdLoaded")
        adManager.showInterstitialAd()
        kit.closeRenderer(activity)
        awaitMessage("_OnInterstitialAdClosed({\"result\":\"success\",\"adProvider\":\"o7\"})")

        adManager.loadRewardedAd()
        awaitMessage("_OnRewardedAdLoaded")
        adManager.showRewardedAd()
        kit.closeRenderer(activity)
        awaitMessage("_OnRewardedAdClosed({\"result\":\"success\",\"adProvider\":\"o7\",\"reward\":true})")

        // The banner shows in the engine's banner container and the engine hears its size.
        adManager.setBannerAdVisible(true)
        kit.waitFor { UnityPlayer.getSentMessages().any { Regex("_SetBannerAdHeight\\([1-9]").containsMatchIn(it.toString()) } }
        assertTrue(adManager.isBannerAdVisible && UnityPlayer.getSentMessages().any { Regex("_SetBannerAdWidth\\([1-9]").containsMatchIn(it.toString()) })
        // The engine moves it to the top of the screen.
        adManager.setBannerAdPosition(Banner.Alignment.ALIGN_CHILD_TOP.ordinal)
        val container = activity.findViewById<View>(R.id.felis_banner_view)
        kit.waitFor { (container.layoutParams as ConstraintLayout.LayoutParams).topToTop == ConstraintLayout.LayoutParams.PARENT_ID }
    }

    private fun awaitMessage(text: String) = ProgramStart.await(text) { UnityPlayer.getSentMessages().any { it.toString().contains(text) } }
}
