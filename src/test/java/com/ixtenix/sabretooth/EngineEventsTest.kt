/*
 * Launches the program with a local config server and calls the engine events that make the
 * program ask for its config again, checking each request's gRT refresh reason. It then swaps the
 * config route's answer for one with news content and a reachable image, and expects a news
 * refresh to send the engine SetNewsReady(true). The steps run in order, because each wait takes
 * requests off the server's shared queue.
 */
package com.ixtenix.sabretooth

import android.graphics.Bitmap
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.unity3d.player.UnityPlayer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * The engine's events from the start: each asks the local config server anew with its refresh
 * reason, and the news request brings the engine the news of the refreshed config.
 */
@RunWith(RobolectricTestRunner::class)
class EngineEventsTest {

    @After
    fun tearDown() {
        // Cancels all work and waits for the cancellation to finish, so no work from this test
        // keeps running.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        // Clears WorkManagerImpl's static delegate so it does not carry over into the next test.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun engineEventsRefreshTheConfigWithTheirReasonAndTheNewsRequestBringsNewNews() {
        // A real 4 by 4 PNG, served at /bg.png, which the news entry's bIU later points to.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = ProgramStart.launch("", "/bg.png" to { _: RecordedRequest -> MockResponse().setBody(Buffer().write(png.toByteArray())) })
        val news = activity.getSelsaNixManager()
        // The news is set up before any refresh is asked for.
        news.initNews()

        // Each call is followed by its wait, so every reason is matched against the request that
        // call caused.
        activity.onAdjustmentChange()
        awaitConfigRequest("userStateAdjusted")
        activity.onUserStateRestore()
        awaitConfigRequest("userStateRestored")
        activity.setUserCountryCodeOverride("DE")
        awaitConfigRequest("countryChange")

        // The config server has news now; the engine hears of them once it asks for news.
        val host = ProgramStart.url("/").trimEnd('/')
        // From here on the config route answers with the news entry and with service URLs on the
        // local server.
        ProgramStart.answers[ProgramStart.CONFIG_PATH] = {
            MockResponse().setBody("""{"sDL":{"bUs":["$host"],"eUs":["${ProgramStart.url(ProgramStart.EVENTS_PATH)}"],"aTUs":["$host/realtime"]},""" +
                """"gts":${System.currentTimeMillis()},"pc":{"nC":{"pS":"all","cs":[{"id":"c1","ts":1700000000000,"bIU":"$host/bg.png","cU":"$host/click"}]}}}""")
        }
        // Clears the sent messages, so the awaited SetNewsReady can only come from this refresh.
        UnityPlayer.clearSentMessages()
        news.refreshNews()
        awaitConfigRequest("forceRefresh")
        ProgramStart.awaitSent("SelsaNixPlugin.SetNewsReady(true)")
    }

    /** Waits for a config request carrying the refresh [reason]. */
    private fun awaitConfigRequest(reason: String) = ProgramStart.await("config request for $reason") {
        // Every request taken here is dropped, including config requests with another reason.
        val request = ProgramStart.server.takeRequest(100, TimeUnit.MILLISECONDS)
        // Matches on both the path and the gRT query value.
        request?.requestUrl?.encodedPath == ProgramStart.CONFIG_PATH && request.requestUrl!!.queryParameter("gRT") == reason
    }
}
