/*
 * Drives the binding built by SelsaNixBindingFactory with a messenger that records each
 * sendMessage as object.method(data), news units that load or fail as told and never show, and a
 * legacy manager proxy that records method names. initNews is checked for the ready, closed,
 * button and TalbeVio messages in that order, and openZenmeVia is checked for the cancel path.
 */
package selsanix

import android.content.Context
import app.inventory2.ExtendedFullScreenInventory
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import org.junit.Assert.assertEquals
import org.junit.Test
import zenmevia.NewsInventory
import java.lang.reflect.Proxy

/**
 * The engine's news calls through the binding the container builds (SelsaNixBindingFactory), with
 * the inventory's news units standing in for the ads stack and the legacy news manager, which is
 * not in the build yet, only counted.
 */
class SelsaNixBindingTest {

    private val replies = mutableListOf<String>()
    private val legacyCalls = mutableListOf<String>()

    /**
     * Only sendMessage records anything; initialize, onReadyToReceiveMessages and sendEvent do
     * nothing.
     */
    private val messenger = object : EngineMessenger {
        override fun initialize() {}
        override fun onReadyToReceiveMessages() {}
        override fun sendEvent(name: String, data: String) {}
        override fun sendMessage(objectName: String, methodName: String, data: String) {
            replies += "$objectName.$methodName($data)"
        }
    }

    /** A news unit that loads as told and refuses to show. */
    private open inner class NewsUnit(val loads: Boolean) : NewsInventory {
        override fun isAvailable() = true
        override fun load(data: Context) {}
        /**
         * Calls exactly one of the two callbacks at once, so a load's outcome is known before load
         * returns.
         */
        override fun load(onLoaded: () -> Unit, onFailed: () -> Unit) = if (loads) onLoaded() else onFailed()
        /**
         * show always returns false without calling any callback, so every attempt to open ends as
         * refused.
         */
        override fun show(onShown: (String) -> Unit, onClosed: (String, Boolean) -> Unit, onFailed: (String) -> Unit) = false
    }

    private fun binding(autoNewsLoads: Boolean, buttonImage: String?): SelsaNixBindingImpl {
        // Extends the open inner NewsUnit, so it always loads, and adds
        // ExtendedFullScreenInventory for the placement name.
        val talbeVio = object : NewsUnit(true), ExtendedFullScreenInventory {
            // A null placement name turns into an empty img in the button JSON, as the second test
            // shows.
            override fun getPlacementName() = buttonImage
            override fun setDelay(delay: Long) {}
        }
        // getZenmeVia returns a new NewsUnit on every call; every other Inventory method returns
        // the TalbeVio unit.
        val inventory = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Inventory::class.java)) { _, method, _ ->
            if (method.name == "getZenmeVia") NewsUnit(autoNewsLoads) else talbeVio
        } as Inventory
        val legacy = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LegacySelsaNixManager::class.java)) { _, method, _ ->
            legacyCalls += method.name; null
        } as LegacySelsaNixManager
        // The three lambdas are converted to Provider for the factory.
        return SelsaNixBindingFactory({ messenger }, { legacy }, { inventory }).get()
    }

    @Test
    fun initNewsReportsAutoNewsReadyAndTheManualNewsButton() {
        binding(autoNewsLoads = true, buttonImage = "news/button.png").initNews()

        assertEquals(
            listOf(
                "SelsaNixPlugin.SetNewsReady(true)",
                "SelsaNixPlugin.SetNewsClosed(true)",
                "SelsaNixPlugin.UpdateTalbeVioButton({\"img\":\"news\\/button.png\"})",
                "SelsaNixPlugin.SetTalbeVioReady(true)"
            ),
            replies
        )
        assertEquals(listOf("initNews"), legacyCalls)
    }

    @Test
    fun newsThatFailsToLoadOrToOpenIsReportedNotReady() {
        // Here the TalbeVio unit still loads, so its SetTalbeVioReady(false) can only come from
        // the null button image.
        val binding = binding(autoNewsLoads = false, buttonImage = null)
        binding.initNews()
        // Opening news that cannot show sends _NativeDialogCancelled with empty data, followed by
        // SetNewsReady(false) a second time.
        binding.openZenmeVia()

        assertEquals(
            listOf(
                "SelsaNixPlugin.SetNewsReady(false)",
                "SelsaNixPlugin.SetNewsClosed(true)",
                "SelsaNixPlugin.UpdateTalbeVioButton({\"img\":\"\"})",
                "SelsaNixPlugin.SetTalbeVioReady(false)",
                "SelsaNixPlugin._NativeDialogCancelled()",
                "SelsaNixPlugin.SetNewsReady(false)"
            ),
            replies
        )
    }
}
