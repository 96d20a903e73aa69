package com.ixtenix.engine.ixbenia

import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.DisplayObstructionArea
import app.config.Orientation
import app.core.services.AnalyticsHub
import app.display2.DisplayObstructions
import app.di.AppComponent2
import app.navigation.NavigationHostActivity
import app.navigation2.navigation
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.hank2.R
import com.squareup.picasso.PicassoProvider
import felis.util.DisplayProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import ixbenia.IxbeNiaManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class IxbeNiaPluginTest {

    /** Stands in for the other parts' services (app container, inventory, engine): interfaces answer with stand-ins, flags with false. */
    private fun stand(type: Class<*>, answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args) ?: when {
                method.returnType.isInterface -> stand(method.returnType)
                method.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }

    private inline fun <reified T> stand(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T = stand(T::class.java, answer) as T

    private val sent = mutableListOf<String>()

    private fun openWall(rawConfig: String? = null): Pair<NavigationHostActivity, IxbeNiaPlugin> {
        val config = stand<Config> { name, _ -> if (name == "getRawData") rawConfig else null }
        AnalyticsHub.component = stand<AppComponent2> { name, _ -> if (name == "config") config else null }
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        val plugin = IxbeNiaPlugin(activity, stand<EngineMessenger> { _, args -> sent += args!!.joinToString(" "); Unit }, stand(), stand(), stand<Inventory>())
        plugin.parseMinigames("""[{"id":"puzzle","name":"Puzzle"}]""")
        // The config is parsed on a worker thread that posts its result to the main thread.
        repeat(if (rawConfig == null) 1 else 200) {
            if (plugin.ixbeNiaManager.rewardTimer.config == null) Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        plugin.openIxbeNia()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to plugin
    }

    /** A wall left open keeps its safe-area listener in the app-wide registry; closing it drops that for later tests. */
    @After
    fun closeWall() {
        IxbeNiaManager.instance?.takeIf { it.isActive }?.close2(false)
    }

    private fun list(activity: NavigationHostActivity) = activity.findViewById<RecyclerView>(R.id.recyclerview_main).apply {
        measure(0, 0); layout(0, 0, 1080, 1920)
    }

    private fun View.find(text: String): View? = when {
        this is TextView && this.text == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun engineOpensTheWallWithItsMiniGamesAndAPickOpensTheGame() {
        val (activity, _) = openWall()

        assertTrue(sent.contains("IxbeNiaPlugin IxbeNiaAvailable true"))
        var item = list(activity).find("Puzzle")!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sent.toString(), sent.contains("IxbeNiaPlugin OpenMinigame puzzle"))
        assertEquals("IxbeNiaPlugin OnIxbeNiaClose ", sent.last())
    }

    @Test
    fun wallOpensInPortraitBelowTheNotchTheStartMeasured() {
        // As the game activity's start: the display's obstructions are known before the wall opens.
        System.setProperty("robolectric.createActivityContexts", "true")
        val display = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        DisplayObstructions.resolution = DisplayProvider.getRealSize(DisplayProvider.getDisplay(display))
        DisplayObstructions.updateObstructions(display, app.config.DisplayObstructions(
            Orientation.Portrait, listOf(DisplayObstructionArea(Rect(0, 0, 320, 40), false)), false, true))
        val (activity, _) = openWall()

        assertTrue(list(activity).find("Puzzle")!!.isShown)
        assertEquals(40, activity.findViewById<View>(R.id.imageview_header_notch).layoutParams.height)
        DisplayObstructions.cachedResult = null // the measured insets outlive the test; the next start measures its own
    }

    @Test
    fun closeTapTellsTheEngineTheWallClosed() {
        val (activity, _) = openWall()

        activity.findViewById<View>(R.id.imageview_header_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("IxbeNiaPlugin CloseIxbeNia ", "IxbeNiaPlugin OnIxbeNiaClose "), sent.takeLast(2))
    }

    @Test
    fun backTellsTheEngineTheWallClosedAndLeavesIt() {
        val (activity, _) = openWall()

        activity.navigation().canPopBack() // the activity's back press
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("IxbeNiaPlugin CloseIxbeNia ", "IxbeNiaPlugin OnIxbeNiaClose "), sent.takeLast(2))
        assertEquals(null, activity.findViewById<View>(R.id.recyclerview_main))
    }

    @Test
    fun rewardTileClaimsTheRewardForTheEngineAndItsTimerBringsItBack() {
        val (activity, _) = openWall("""{"pc":{"gWC":{"rE":true,"rA":50,"rIH":1}}}""")
        assertEquals("IxbeNiaPlugin IxbeNiaRewardAvailable true", sent.first { "RewardAvailable" in it })

        val tile = list(activity).find("50")!!.parent as View
        tile.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sent.toString(), sent.any { it.startsWith("IxbeNiaPlugin OnInstantRewardClaim {") && "50" in it })
        assertEquals("IxbeNiaPlugin IxbeNiaRewardAvailable false", sent.last { "RewardAvailable" in it })
        assertEquals("+ 50 ", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textview_dialog_text).text)
        val timer = tile.findViewById<TextView>(R.id.textview_reward_timer)
        assertTrue(timer.text.toString(), timer.isShown && timer.text.matches(Regex("1:00:00|0:59:5\\d")))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        assertEquals("IxbeNiaPlugin IxbeNiaRewardAvailable true", sent.last { "RewardAvailable" in it })
        assertEquals(View.GONE, timer.visibility)
        activity.findViewById<View>(R.id.imageview_header_close).performClick() // the display's listeners outlive the test
    }

    @Test
    fun offerTapWaitsForTheNetworkThenOpensTheStoreLinkItsClickUrlLeadsTo() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/click")) MockResponse().setResponseCode(302).setHeader("Location", "market://details?id=com.offer.app")
                else MockResponse().setResponseCode(404)
        }
        val click = server.url("/click?c=1")
        Robolectric.setupContentProvider(PicassoProvider::class.java) // as the manifest's provider gives Picasso its context
        val (activity, _) = openWall("""{"pc":{"gWC":{"o":[{"aId":"com.offer.app","id":"offer1","cU":"$click","n":"Offer","icU":"${server.url("/icon.png")}"}]}}}""")
        val offer = list(activity).find("Offer")!!.parent as View
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)

        connectivity.setActiveNetworkInfo(null)
        offer.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.gw_no_conn_dialog_id).isShown)

        connectivity.setActiveNetworkInfo(network)
        offer.performClick()
        var opened: Intent? = null
        repeat(300) { if (opened == null) { Thread.sleep(10); opened = shadowOf(activity).nextStartedActivity } }
        assertEquals("market://details?id=com.offer.app", opened!!.dataString)
        val paths = List(server.requestCount) { server.takeRequest().path }
        assertTrue(paths.toString(), "/click?c=1&lx=0&ly=1" in paths)
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }
}
