package com.ixtenix.engine.ixbenia

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.services.AnalyticsHub
import app.di.AppComponent2
import app.navigation.NavigationHostActivity
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.hank2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private fun openWall(): Pair<NavigationHostActivity, IxbeNiaPlugin> {
        AnalyticsHub.component = stand<AppComponent2>()
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        val plugin = IxbeNiaPlugin(activity, stand<EngineMessenger> { _, args -> sent += args!!.joinToString(" "); Unit }, stand(), stand(), stand<Inventory>())
        plugin.parseMinigames("""[{"id":"puzzle","name":"Puzzle"}]""")
        shadowOf(Looper.getMainLooper()).idle()
        plugin.openIxbeNia()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to plugin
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
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_main)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        var item = list.find("Puzzle")!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sent.toString(), sent.contains("IxbeNiaPlugin OpenMinigame puzzle"))
        assertEquals("IxbeNiaPlugin OnIxbeNiaClose ", sent.last())
    }

    @Test
    fun closeTapTellsTheEngineTheWallClosed() {
        val (activity, _) = openWall()

        activity.findViewById<View>(R.id.imageview_header_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("IxbeNiaPlugin CloseIxbeNia ", "IxbeNiaPlugin OnIxbeNiaClose "), sent.takeLast(2))
    }
}
