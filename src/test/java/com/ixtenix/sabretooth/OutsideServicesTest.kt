package com.ixtenix.sabretooth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import billing.google.PlayStoreStandIn
import com.unity3d.player.UnityPlayer
import gamecenter.standin.GameCenterStandIn
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recording.RecorderProvider
import recording.RecorderRegistry
import recording.standin.RecorderStandIn
import speechrecognition.standin.SpeechRecognitionStandIn

/** The engine's calls that reach outside plug-ins, the Play Store and the game's own data, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayStoreStandIn.ShadowBuilder::class])
class OutsideServicesTest {

    @Test
    fun screenRecordingStartsAndStopsThroughTheRecordingPlugin() {
        val activity = ProgramStart.launch()
        val recorder = activity.getScreenRecorder()
        assertTrue(recorder.isAvailable)
        recorder.startRecording()
        recorder.stopRecording()
        // The assertion expects getOrCreate, given the same activity, to hand back the plug-in
        // instance the recorder drove. takeLast(2) ignores any calls recorded before start and
        // stop.
        val plugin = RecorderRegistry.cache.getOrCreate(activity, RecorderProvider(activity)) as RecorderStandIn
        assertEquals(listOf("start", "stop"), plugin.calls.takeLast(2))
    }

    @Test
    fun speechRecognitionStartsAndStopsThroughTheSpeechPlugin() {
        val speech = ProgramStart.launch().getSpeechRecognition()
        speech.start()
        assertTrue(SpeechRecognitionStandIn.isListening)
        speech.stop()
        assertFalse(SpeechRecognitionStandIn.isListening)
    }

    @Test
    fun purchasesOfTheEngineAreAnsweredFromThePlayStoreAndVerifiedByTheServer() {
        PlayStoreStandIn.reset()
        // The verify path answers every purchase check with responseCode 200, and the config
        // answer gets no extra members.
        val activity = ProgramStart.launch("", "/rest/iap/v1/verify" to { _ -> MockResponse().setBody("""{"responseCode":200}""") })
        val billing = activity.getPurchaseManagerWrapper()
        val coins = "com.ixtenix.hank2.coins"
        billing.requestProductDetails(arrayOf(coins))
        // After reset the store knows no product, so products load as an empty list and the
        // purchase fails without being canceled.
        ProgramStart.awaitSent("NativeInterface._OnProductsLoaded([])")
        billing.purchase(coins, null)
        ProgramStart.awaitSent("""NativeInterface._OnPurchaseFailed({"id":"$coins","canceled":false})""")

        // The price is given in micros, as the Play Store reports it: 1_990_000 is 1.99 in EUR,
        // with €1.99 as its formatted text.
        PlayStoreStandIn.setProduct(coins, 1_990_000, "EUR", "€1.99")
        PlayStoreStandIn.setPurchase(coins, "GPA.1", "token-1")
        billing.requestProductDetails(arrayOf(coins))
        // This matches on the formatted price rather than the whole message, whose other fields
        // the test does not fix.
        ProgramStart.await("the product") { UnityPlayer.getSentMessages().any { it.method == "_OnProductsLoaded" && it.message.contains("€1.99") } }
        billing.purchase(coins, null)
        // The order id set above comes back as transactionId, and valid is true after the server's
        // 200 answer.
        ProgramStart.awaitSent("""NativeInterface._OnPurchaseSuccess({"id":"$coins","transactionId":"GPA.1","valid":true})""")
    }

    @Test
    fun gameCenterIndicesReachTheGameCenterPluginAsTheGamesIds() {
        val activity = ProgramStart.launch()
        activity.getAuthentication().signIn()
        val gameCenter = activity.getGameCenter()
        gameCenter.submitGameScore(0, 1200)
        gameCenter.unlockAchievement(0)
        gameCenter.incrementAchievement(1, 5, 0f)
        gameCenter.submitGameScore(7, 99) // no such index in the game's data
        shadowOf(Looper.getMainLooper()).idle()
        // Only index 0 leaves a score, under the game's own id; index 7 adds no entry.
        assertEquals(mapOf("leaderboard_high_score" to 1200L), GameCenterStandIn.bestScores)
        // Unlocking achievement 0 records full progress of 100, and incrementing achievement 1 by
        // 5 records 5.
        assertEquals(mapOf("achievement_first_game" to 100, "achievement_hundred_coins" to 5), GameCenterStandIn.achievementProgress)
    }

    @Test
    fun nativeHtmlOfAListedKeyOpensItsPageAndAnUnknownKeyNothing() {
        val activity = ProgramStart.launch()
        activity.showNativeHtml("terms")
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://apps.studio.example/hank2/terms.html"), opened.data)
        // A key not listed in the game's data starts no activity, so nextStartedActivity is null
        // after idling.
        activity.showNativeHtml("unknown")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
