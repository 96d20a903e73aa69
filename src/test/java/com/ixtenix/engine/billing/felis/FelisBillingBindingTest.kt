package com.ixtenix.engine.billing.felis

import android.content.Intent
import androidx.work.impl.WorkManagerImpl
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import app.config.ReportResult
import app.config.UserInfo
import analytics2.AnalyticsService
import app.core.services.AnalyticsHub
import app.di.AppComponent2
import app.installedapps.AppEnvironment
import app.provider2.ApplicationState
import com.ixtenix.felis.core.config.Config as AppConfig
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import app.json.MoshiJsonSerializer
import billing.google.PlayStoreStandIn
import billing.inject.AppComponentHolder
import billing.inject.BillingComponent
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.BillingProxy
import com.squareup.moshi.Moshi
import di.providers.FelisBillingBindingProvider
import java.lang.reflect.Proxy
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import zenvario.FelisZenvaRio

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"], shadows = [PlayStoreStandIn.ShadowBuilder::class])
class FelisBillingBindingTest {

    private val messages = Collections.synchronizedList(ArrayList<Pair<String, String>>())
    private lateinit var activity: FragmentActivity
    private lateinit var binding: BillingBinding

    @Before
    fun startBilling() {
        PlayStoreStandIn.reset()
        loadOnce()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val messenger = fake<EngineMessenger> { method, args ->
            if (method == "sendMessage") messages.add(args[1] as String to args[2] as String)
            null
        }
        binding = FelisBillingBindingProvider(
            { activity }, { BillingProxy }, { messenger }, { fake<AnalyticsService>() }, { FelisZenvaRio }, { Dispatchers.Main }
        ).get()
    }

    @Test
    fun purchasesAreVerifiedStoredConsumedAndReportedAndOnlyAValidOneMakesTheUserPaid() {
        val coins = "com.ixtenix.hank2.coins"
        assertFalse(binding.isPaidUser())
        binding.requestProductDetails(arrayOf(coins))
        assertEquals("[]", awaitMessage("_OnProductsLoaded"))
        binding.purchase(coins, null)
        assertFalse(JSONObject(awaitMessage("_OnPurchaseFailed")).getBoolean("canceled"))

        PlayStoreStandIn.setProduct(coins, 1_990_000, "EUR", "€1.99")
        binding.requestProductDetails(arrayOf(coins))
        assertEquals("€1.99", JSONArray(awaitMessage("_OnProductsLoaded", 1)).getJSONObject(0).getString("formattedPrice"))
        buyAndConsume(coins, "token-1", valid = false, index = 0)
        assertFalse(binding.isPaidUser())
        buyAndConsume(coins, "token-2", valid = true, index = 1)
        assertTrue(binding.isPaidUser())
    }

    private fun buyAndConsume(productId: String, token: String, valid: Boolean, index: Int) {
        PlayStoreStandIn.setPurchase(productId, "GPA.$token", token)
        server.enqueue(MockResponse().setBody("""{"responseCode":${if (valid) 200 else 403}}"""))
        binding.purchase(productId, null)
        val success = JSONObject(awaitMessage("_OnPurchaseSuccess", index))
        assertEquals("GPA.$token", success.getString("transactionId"))
        assertEquals(valid, success.getBoolean("valid"))
        assertTrue(server.takeRequest().body.readUtf8().contains("\"id\":\"$token\""))
        val stored = runBlocking { (AppComponentHolder.instance as BillingComponent).sessionProvider.get().getAllPurchases() }
        assertTrue(stored.any { it.token == token })

        binding.consume(productId)
        assertEquals(productId, JSONObject(awaitMessage("_OnPurchaseConsumed", index)).getString("id"))
        assertEquals(token, PlayStoreStandIn.consumedTokens.last())
    }

    @Test
    fun productsLoadedBeforeAreLoadedAgainWhenTheAppResumes() {
        PlayStoreStandIn.setProduct("com.ixtenix.hank2.gems", 990_000, "EUR", "€0.99")
        binding.requestProductDetails(arrayOf("com.ixtenix.hank2.gems"))
        awaitMessage("_OnProductsLoaded")
        appLifecycle.currentState = Lifecycle.State.STARTED
        appLifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals("€0.99", JSONArray(awaitMessage("_OnProductsLoaded", 1)).getJSONObject(0).getString("formattedPrice"))
    }

    @Test
    fun subscriptionCenterOpensTheStoresSubscriptionPageOfTheProduct() {
        assertTrue(binding.isSubscriptionCenterAvailable())
        binding.openSubscriptionCenter("com.ixtenix.hank2.subscription.month")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=com.ixtenix.hank2.subscription.month&package=com.ixtenix.hank2",
            intent.dataString
        )
    }

    private fun awaitMessage(method: String, skip: Int = 0): String {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            synchronized(messages) { messages.filter { it.first == method }.getOrNull(skip) }?.let { return it.second }
            Thread.sleep(10)
        }
        throw AssertionError("$method not sent to the engine; sent: $messages")
    }

    companion object {
        val server = MockWebServer()
        /** The app's process lifecycle, which the test moves; billing observes it from its load. */
        val appLifecycle = LifecycleRegistry.createUnsafe(ProcessLifecycleOwner.get())
        private var loaded = false

        /**
         * Billing loads once a process, as at the app's start; its core component outlives a test.
         */
        fun loadOnce() {
            if (loaded) return
            loaded = true
            val context = RuntimeEnvironment.getApplication()
            // Android names the app's process after its package; Robolectric leaves the name unset
            // once the application element holds meta-data, and WorkManager then runs no work here.
            context.applicationInfo.processName = context.packageName
            WorkManagerImpl.setDelegate(null) // WorkManager's instance outlives the test that made it
            WorkManager.initialize(context, Configuration.Builder().build())
            val moshi = Moshi.Builder().build()
            val apiClient = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            val config = fake<AppConfig> { method, _ ->
                when (method) {
                    "getConfigLiveData" -> MutableLiveData<ReportResult>(ReportResult.Done)
                    "getUserInfo" -> UserInfo(false, false, null, null)
                    else -> null
                }
            }
            val applicationState = fake<ApplicationState> { method, _ -> if (method == "getLifecycle") appLifecycle else null }
            val environmentInfo = fake<AppEnvironment> { method, _ -> if (method == "getAppId") context.packageName else null }
            val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            AnalyticsHub.component = fake<AppComponent2> { method, _ ->
                when (method) {
                    "getContext" -> context
                    "config" -> config
                    "analytics" -> fake<AnalyticsService>()
                    "mainScope" -> mainScope
                    "defaultScope" -> defaultScope
                    "defaultDispatcher" -> Dispatchers.IO
                    "mainDispatcher" -> Dispatchers.Main
                    "getLocalStorage" -> MoshiJsonSerializer { moshi }
                    "connectivityObserver" -> fake<ConnectivityObserver>()
                    "applicationState" -> applicationState
                    "environmentInfo" -> environmentInfo
                    "apiClient" -> apiClient
                    "commonQueryParamsProvider" -> fake<CommonQueryParamsProvider> { _, _ -> emptyMap<String, Any>() }
                    else -> null
                }
            }
            BillingProxy.load(context)
        }

        /**
         * The app's other services, which billing only passes through here.
         */
        inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
                when (method.name) {
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args!![0]
                    "toString" -> T::class.java.simpleName
                    else -> answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                        java.lang.Boolean.TYPE -> false
                        Integer.TYPE -> 0
                        else -> null
                    }
                }
            } as T
    }
}
