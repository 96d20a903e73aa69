/*
 * Builds SelsaNixBindingImpl through SelsaNixBindingFactory from reflection proxies and checks
 * what it sends to the engine messenger and which legacy manager methods it calls. The inventory
 * proxy returns a news unit for getZenmeVia and a TalbeVio unit for every other call. Each
 * messenger call is recorded as its arguments joined by spaces, and each legacy call by its method
 * name; both lists are fields, fresh for every test.
 */
package selsanix

import app.inventory2.ExtendedFullScreenInventory
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import zenmevia.NewsInventory
import java.lang.reflect.Proxy

class SelsaNixBindingImplTest {

    /** Stands in for the other parts' inventory and engine messenger: only what the binding asks. */
    private inline fun <reified T> stand(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private val sent = mutableListOf<String>()
    private val legacyCalls = mutableListOf<String>()

    private fun binding(showStarts: Boolean): SelsaNixBindingImpl {
        // The news unit reports itself available, runs its first load argument at once as the
        // success callback, so loading finishes synchronously, and answers show with showStarts.
        @Suppress("UNCHECKED_CAST")
        val zenmeVia = stand<NewsInventory> { name, args ->
            when (name) {
                "isAvailable" -> true
                "load" -> (args!![0] as () -> Unit)()
                "show" -> showStarts
                else -> null
            }
        }
        // The TalbeVio unit also loads at once; its placement name becomes the button JSON, where
        // the slash appears escaped as "\/".
        @Suppress("UNCHECKED_CAST")
        val talbeVio = stand<ExtendedFullScreenInventory> { name, args ->
            when (name) {
                "isAvailable" -> true
                "load" -> (args!![0] as () -> Unit)()
                "getPlacementName" -> "talbevio/icon.png"
                else -> null
            }
        }
        val inventory = stand<Inventory> { name, _ -> if (name == "getZenmeVia") zenmeVia else talbeVio }
        // Arguments are joined by spaces, so a message with empty data leaves a trailing space, as
        // in "_NativeDialogCancelled ".
        val messenger = stand<EngineMessenger> { _, args -> sent += args!!.joinToString(" "); null }
        val legacy = stand<LegacySelsaNixManager> { name, _ -> legacyCalls += name; null }
        return SelsaNixBindingFactory(Provider { messenger }, Provider { legacy }, Provider { inventory }).get()
    }

    @Test
    fun initNewsReportsReadyNewsAndTheManualNewsButton() {
        binding(showStarts = true).initNews()

        assertEquals(listOf(
            "SelsaNixPlugin SetNewsReady true",
            "SelsaNixPlugin SetNewsClosed true",
            "SelsaNixPlugin UpdateTalbeVioButton {\"img\":\"talbevio\\/icon.png\"}",
            "SelsaNixPlugin SetTalbeVioReady true"
        ), sent)
        // initNews calls the legacy manager exactly once, through its initNews method.
        assertEquals(listOf("initNews"), legacyCalls)
    }

    @Test
    fun autoNewsThatCannotShowIsCancelledAndNoLongerReady() {
        binding(showStarts = false).openZenmeVia()

        // When show returns false, the binding sends _NativeDialogCancelled with empty data, then
        // marks the news as not ready, and never calls the legacy manager.
        assertEquals(listOf("SelsaNixPlugin _NativeDialogCancelled ", "SelsaNixPlugin SetNewsReady false"), sent)
        assertEquals(emptyList<String>(), legacyCalls)
    }
}
