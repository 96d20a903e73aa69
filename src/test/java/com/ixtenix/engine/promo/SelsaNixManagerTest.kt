package com.ixtenix.engine.promo

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.services.AnalyticsHub
import app.di.AppComponent
import com.ixtenix.funnetworks.felis.FelisInitProvider
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.MainActivity
import com.ixtenix.sabretooth.StartRunner
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayOutputStream

/**
 * The engine's selsaNixManager from the start: the news of the promo grid (config from a local server,
 * its images too) gets ready, its button goes to the engine, it opens in the news dialog and closes,
 * and the engine hears each step.
 */
@RunWith(RobolectricTestRunner::class)
class SelsaNixManagerTest {

    private val png = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** The promo grid ("pc") the config server answers: auto news ("nC") or manual news ("mC"). */
    private var promo = ""

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/rest/talkingFriends/v5" -> MockResponse().setBody(
                    """{"sDL":{"bUs":["${host()}"]},"gts":1700000000000,"pc":{$promo}}""")
                "/bg.png", "/button.png" -> MockResponse().setBody(Buffer().write(png))
                else -> MockResponse().setResponseCode(204)
            }
        }
    }

    /** By address: the HTTP client sends requests for "localhost" to the service discovery base URL. */
    private fun host(): String = server.url("/").newBuilder().host("127.0.0.1").build().toString().trimEnd('/')

    /** One news of one creative (with its button image for manual news). */
    private fun news(key: String) = """"$key":{"pS":"all","cs":[{"id":"c1","ts":1700000000000,"bIU":"${host()}/bg.png",""" +
        """"cU":"${host()}/click","btIU":"${host()}/button.png","bTy":"yellow"}]}"""

    @After
    fun tearDown() {
        server.shutdown()
        // The app's queued work (its ads config fetch, waiting for a network) stays in WorkManager's
        // database, which outlives the test: the next test's app starts without it.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun autoNewsGetsReadyOpensAndClosesWithTheEngineHearingEach() {
        promo = news("nC")
        val news = engine()
        news.initNews()
        awaitMessage("SelsaNixPlugin.SetNewsReady(true)")

        news.openZenmeVia()
        val dialog = awaitNewsDialog()
        dialog.findViewById<View>(R.id.image_close).performClick()
        awaitMessage("SelsaNixPlugin.SetNewsClosed(false)")
    }

    @Test
    fun manualNewsButtonOpensAndClosesWithTheEngineHearingEach() {
        promo = news("mC")
        val news = engine()
        news.initNews()
        awaitMessage("SelsaNixPlugin.SetTalbeVioReady(true)")
        // The button's image, as the app cached it, goes to the engine.
        assertTrue(UnityPlayer.getSentMessages().any { it.method == "UpdateTalbeVioButton" && !it.message.contains("\"img\":\"\"") })

        news.openTalbeVio()
        val dialog = awaitNewsDialog()
        dialog.findViewById<View>(R.id.image_close).performClick()
        awaitMessage("SelsaNixPlugin.SetNewsClosed(true)")
    }

    /** The app's start with the config host on this machine, then the engine's activity, loaded and taking messages. */
    private fun engine(): InventoryBinding.SelsaNixBinding {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // The age gate passed in the consent web app: UID and config wait for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("O7Compliance_AgeLimitPassed", true).commit()
        AppComponent.instance = null
        Robolectric.setupContentProvider(FelisInitProvider::class.java)
        // The config an earlier run cached names this machine's server as the config host.
        runBlocking { AppComponent.get().storageCacheProvider.get().put("remoteConfig", """{"sDL":{"bUs":["${host()}"]}}""", true) }
        StartRunner.startAsAndroidDoes()
        // The launch reaches the activity after the start has read the cached config on the main looper.
        var configRead = false
        MainScope().launch { AnalyticsHub.getConfig().getRawData(); configRead = true }
        await { configRead }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The engine, loaded, takes messages; the app sends them once the post-loading dialog is done.
        activity.readyToReceiveMessages()
        activity.getLoadingScreen().showPostLoadingDialog()
        UnityPlayer.clearSentMessages()
        return activity.getSelsaNixManager()
    }

    /** The news dialog once its pager shows the creative's downloaded image (4x4). */
    private fun awaitNewsDialog(): Dialog {
        await {
            val image = ShadowDialog.getLatestDialog()?.findViewById<ImageView>(R.id.image_creative)
            (image?.drawable as? BitmapDrawable)?.bitmap?.width == 4
        }
        return ShadowDialog.getLatestDialog()
    }

    private fun awaitMessage(text: String) = await { UnityPlayer.getSentMessages().any { it.toString() == text } }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; the engine heard ${UnityPlayer.getSentMessages()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
