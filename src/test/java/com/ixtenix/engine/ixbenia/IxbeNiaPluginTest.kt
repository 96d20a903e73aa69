package com.ixtenix.engine.ixbenia

import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display2.DisplayObstructions
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.MainActivity
import com.ixtenix.sabretooth.ProgramStart
import com.unity3d.player.UnityPlayer
import ixbenia.IxbeNiaManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The engine's game wall from the program's start, its config the one an earlier run cached: the
 * engine's mini games show, a pick, the close button and Back close it, the reward tile claims, an
 * offer leads to its store link, and the engine hears each.
 */
@RunWith(RobolectricTestRunner::class)
class IxbeNiaPluginTest {

    /** The program started with the wall's [config], cached by an earlier run; the engine hands the wall its mini games and opens it. */
    private fun openWall(config: String = "", vararg paths: Pair<String, (RecordedRequest) -> MockResponse>): MainActivity {
        val activity = ProgramStart.launch(config, *paths, cached = config)
        activity.getIxbeNiaPlugin().parseMinigames("""[{"id":"puzzle","name":"Puzzle"}]""")
        ProgramStart.awaitSent("IxbeNiaPlugin.IxbeNiaAvailable(true)")
        activity.getIxbeNiaPlugin().openIxbeNia()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A wall left open keeps its safe-area listener in the app-wide registry; closing it drops that for later tests. */
    @After
    fun closeWall() {
        IxbeNiaManager.instance?.takeIf { it.isActive }?.close2(false)
    }

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recyclerview_main).apply {
        measure(0, 0); layout(0, 0, 1080, 1920)
    }

    private fun View.find(text: String): View? = when {
        this is TextView && this.text == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun lastRewardAvailable() = UnityPlayer.getSentMessages().last { it.method == "IxbeNiaRewardAvailable" }.message

    @Test
    fun engineOpensTheWallWithItsMiniGamesAndAPickOpensTheGame() {
        val activity = openWall()

        var item = list(activity).find("Puzzle")!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        ProgramStart.awaitSent("IxbeNiaPlugin.OpenMinigame(puzzle)")
        ProgramStart.awaitSent("IxbeNiaPlugin.OnIxbeNiaClose()")
    }

    @Test
    fun wallOpensInPortraitBelowTheNotchTheConfigGivesTheDevice() {
        val activity = openWall(""","dI":{"dOI":{"oA":true,"os":[{"r":"0 0 320 40","t":false}],"o":"PORTRAIT"}}""")

        assertTrue(list(activity).find("Puzzle")!!.isShown)
        assertEquals(40, activity.findViewById<View>(R.id.imageview_header_notch).layoutParams.height)
        DisplayObstructions.cachedResult = null // the measured insets outlive the test
    }

    @Test
    fun closeTapAndBackTellTheEngineTheWallClosed() {
        val activity = openWall()
        activity.findViewById<View>(R.id.imageview_header_close).performClick()
        ProgramStart.awaitSent("IxbeNiaPlugin.CloseIxbeNia()")
        ProgramStart.awaitSent("IxbeNiaPlugin.OnIxbeNiaClose()")

        UnityPlayer.clearSentMessages()
        activity.getIxbeNiaPlugin().openIxbeNia()
        shadowOf(Looper.getMainLooper()).idle()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        ProgramStart.awaitSent("IxbeNiaPlugin.CloseIxbeNia()")
        ProgramStart.awaitSent("IxbeNiaPlugin.OnIxbeNiaClose()")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.findViewById<View>(R.id.recyclerview_main))
    }

    @Test
    fun rewardTileClaimsTheRewardForTheEngineAndItsTimerBringsItBack() {
        val activity = openWall(""","pc":{"gWC":{"rE":true,"rA":50,"rIH":1}}""")
        ProgramStart.awaitSent("IxbeNiaPlugin.IxbeNiaRewardAvailable(true)")

        val tile = list(activity).find("50")!!.parent as View
        tile.performClick()
        ProgramStart.await("the claim") { UnityPlayer.getSentMessages().any { it.method == "OnInstantRewardClaim" && "50" in it.message } }
        ProgramStart.await("the reward gone") { lastRewardAvailable() == "false" }
        assertEquals("+ 50 ", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textview_dialog_text).text)
        val timer = tile.findViewById<TextView>(R.id.textview_reward_timer)
        assertTrue(timer.text.toString(), timer.isShown && timer.text.matches(Regex("1:00:00|0:59:5\\d")))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        ProgramStart.await("the reward back") { lastRewardAvailable() == "true" }
        assertEquals(View.GONE, timer.visibility)
    }

    @Test
    fun anAppAndAnOfferWithABadgeTypeOfANewerServerStillShow() {
        val installed = RuntimeEnvironment.getApplication().packageManager
        shadowOf(installed).installPackage(PackageInfo().apply { packageName = "com.other.game" })
        val icon = ProgramStart.url("/icon.png")
        val activity = openWall(""","pc":{"gWC":{"a":[{"aId":"com.other.game","n":"Other Game","icU":"$icon","bT":"sale"}],""" +
            """"o":[{"aId":"com.offer.app","id":"offer1","n":"Offer","icU":"$icon","bT":"sale"}]}}""")

        assertTrue(list(activity).find("Other Game")!!.isShown)
        assertTrue(list(activity).find("Offer")!!.isShown)
    }

    @Test
    fun aShownOfferIsSentToTheImpressionsUrlAndItsSenderThreadEnds() {
        val activity = openWall(""","pc":{"gWC":{"imsU":"${ProgramStart.url("/imps")}","o":[{"aId":"com.offer.app","id":"offer1","n":"Offer","icU":"${ProgramStart.url("/icon.png")}"}]}}""")
        list(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        ProgramStart.awaitRequest("/imps", "offer1")
        ProgramStart.await("the sender thread's end") { Thread.getAllStackTraces().keys.none { it.name == "BackendComm1" } }
    }

    @Test
    fun offerTapWaitsForTheNetworkThenOpensTheStoreLinkItsClickUrlLeadsTo() {
        val click = ProgramStart.url("/click?c=1")
        val activity = openWall(""","pc":{"gWC":{"o":[{"aId":"com.offer.app","id":"offer1","cU":"$click","n":"Offer","icU":"${ProgramStart.url("/icon.png")}"}]}}""",
            "/click" to { _ -> MockResponse().setResponseCode(302).setHeader("Location", "market://details?id=com.offer.app") })
        val offer = list(activity).find("Offer")!!.parent as View
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)

        connectivity.setActiveNetworkInfo(null)
        offer.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.gw_no_conn_dialog_id).isShown)

        connectivity.setActiveNetworkInfo(network)
        offer.performClick()
        ProgramStart.await("the store link") { shadowOf(activity).peekNextStartedActivity()?.dataString == "market://details?id=com.offer.app" }
        assertEquals("/click?c=1&lx=0&ly=1", ProgramStart.awaitRequest("/click").path)
    }
}
