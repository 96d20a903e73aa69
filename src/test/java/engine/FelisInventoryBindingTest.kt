package engine

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.preference.PreferenceManager
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.services.AnalyticsHub
import app.di.AppComponent
import app.engine.messaging.EngineMessengerFactory
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.BillingProxy
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.hank2.R
import com.ixtenix.funnetworks.felis.FelisInitProvider
import com.ixtenix.inventory.navidad.NavidadTestKit
import com.unity3d.player.UnityPlayer
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import di.providers.ComponentProvider
import di.providers.EngineBridgeProvider
import inventory.fullscreen.InventoryCache
import com.ixtenix.inventory.navidad.O7AdsNavidad
import com.ixtenix.engine.billing.BillingBinding
import di.providers.FelisBannerLayoutProvider
import di.providers.FelisBillingBindingProvider
import di.providers.InventoryProvider
import ixbevan.IxbeVanBindingFactory
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import selsanix.LegacySelsaNixManager
import selsanix.SelsaNixBindingFactory
import zenvario.FelisZenvaRio

/**
 * The engine's adManager as the activity's container builds it: interstitial and rewarded load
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
        WorkManagerImpl.setDelegate(null) // the next test's app initializes its own
    }

    @Test
    fun interstitialRewardedAndBannerLoadShowAndCloseWithTheEngineHearingEach() {
        val (activity, adManager) = adManager()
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

    private fun awaitMessage(text: String) = kit.waitFor { UnityPlayer.getSentMessages().any { it.toString().contains(text) } }

    /** The app's start as far as the ads need it, then the engine activity and its adManager. */
    private fun adManager(): Pair<Activity, InventoryBinding> {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // WorkManager's network constraint
        })
        app.applicationInfo.processName = app.packageName // as on Android; WorkManager runs no work without it
        WorkManagerImpl.setDelegate(null) // WorkManager's instance outlives the test that made it
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // The age gate passed in the consent web app (the compliance module keeps it in the default
        // preferences): the UID that signs the app's requests waits for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("O7Compliance_AgeLimitPassed", true).commit()
        AppComponent.instance = null
        Robolectric.setupContentProvider(FelisInitProvider::class.java)
        // The app's base URL (the ads config's host) is this machine's server, as in the config an
        // earlier run cached.
        val host = kit.server.url("/").toString()
        AppComponent.get().sharedPreferences().edit().putString("ServiceDiscovery.appBaseUrl", host).commit()
        runBlocking { AppComponent.get().storageCacheProvider.get().put("remoteConfig", """{"sDL":{"bUs":["$host"]}}""", true) }
        AppComponent.get().connectivityWatcherProvider.get().setVersionCode(AnalyticsHub.getEnvironmentInfo().getUptime())

        val activity = Robolectric.buildActivity(EngineActivity::class.java).setup().get()
        val activityProvider = InstanceFactory.create<FragmentActivity>(activity)
        val engineBinding = InstanceFactory.create<EngineBinding>(activity)
        val messenger = DoubleCheck.provider(EngineMessengerFactory(engineBinding)) as Provider<EngineMessenger>
        messenger.get().initialize() // the engine loaded and ready to hear the app
        messenger.get().onReadyToReceiveMessages()
        val inventory = DoubleCheck.provider(InventoryProvider(activityProvider)) as Provider<Inventory>
        val bannerLayout = DoubleCheck.provider(FelisBannerLayoutProvider(activityProvider as Provider<Activity>)) as Provider<RelativeLayout>
        val analytics = Provider { AnalyticsHub.getAnalytics() }
        val billing = FelisBillingBindingProvider(activityProvider, InstanceFactory.create(BillingProxy), messenger, analytics,
            InstanceFactory.create(FelisZenvaRio), Provider { AnalyticsHub.component.mainDispatcher() }) as Provider<BillingBinding>
        // The news is another part's: its manager is not asked here.
        val news = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LegacySelsaNixManager::class.java)) { _, _, _ -> null } as LegacySelsaNixManager
        val adManager = InventoryPresenterFactory(
            activityProvider, inventory, bannerLayout, messenger, billing, analytics, ComponentProvider.InstanceHolder.instance,
            EngineBridgeProvider(engineBinding), InstanceFactory.create<Context>(app),
            SelsaNixBindingFactory(messenger, Provider { news }, inventory) as Provider<InventoryBinding.SelsaNixBinding>,
            IxbeVanBindingFactory(bannerLayout, messenger, inventory) as Provider<InventoryBinding.IxbeVanBinding>,
        ).get()
        return activity to adManager
    }
}
