package com.ixtenix.engine.promo

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import app.di.AppComponent
import com.ixtenix.funnetworks.felis.FelisInitProvider
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.MainActivity
import com.ixtenix.sabretooth.StartRunner
import com.unity3d.player.UnityPlayer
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
 * The engine's selsaNixManager from the start: the manual news of the promo grid (config from a local
 * server, its images too) gets its button to the engine, opens in the news dialog and closes, and the
 * engine hears each step.
 */
@RunWith(RobolectricTestRunner::class)
class SelsaNixManagerTest {

    private val png = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/rest/talkingFriends/v5" -> MockResponse().setBody(config())
                "/bg.png", "/button.png" -> MockResponse().setBody(Buffer().write(png))
                else -> MockResponse().setResponseCode(204)
            }
        }
    }

    private fun host(): String = server.url("/").toString().trimEnd('/')

    /** The promo grid ("pc") with one manual news ("mC") of one creative and its button. */
    private fun config(): String = """{"sDL":{"bUs":["${host()}"]},"gts":1700000000000,"pc":{"mC":{"pS":"all","cs":[""" +
        """{"id":"c1","ts":1700000000000,"bIU":"${host()}/bg.png","cU":"${host()}/click","btIU":"${host()}/button.png","bTy":"yellow"}]}}}"""

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun manualNewsButtonOpensAndClosesWithTheEngineHearingEach() {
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UnityPlayer.clearSentMessages()

        val news = activity.getSelsaNixManager()
        news.initNews()
        awaitMessage("SelsaNixPlugin.SetTalbeVioReady(true)")
        // The button's image, as the app cached it, goes to the engine.
        assertTrue(UnityPlayer.getSentMessages().any { it.method == "UpdateTalbeVioButton" && !it.message.contains("\"img\":\"\"") })

        news.openTalbeVio()
        var dialog: Dialog? = null
        await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.view_pager_news)?.let { dialog = ShadowDialog.getLatestDialog() } != null }
        dialog!!.findViewById<View>(R.id.image_close).performClick()
        awaitMessage("SelsaNixPlugin.SetNewsClosed(true)")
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
