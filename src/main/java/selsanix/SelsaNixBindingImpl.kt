/*
 * Routes news calls from the engine either to the inventory's zenmeVia and talbeVio objects or to
 * the legacy manager, and reports the outcome to the engine as string messages. Each open call
 * uses the inventory object only when its isAvailable check passes, and otherwise hands the whole
 * call to the legacy manager. talbeVio state is refreshed through prepareTalbeVio, which runs at
 * init and after every talbeVio open attempt.
 */
package selsanix

import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import org.json.JSONObject

/**
 * Prefers the inventory auto and manual news when available and falls back to the legacy manager
 * otherwise, reporting state to the engine's SelsaNixPlugin receiver.
 */
class SelsaNixBindingImpl(
    private val engineMessenger: EngineMessenger,
    private val legacySelsaNixManager: LegacySelsaNixManager,
    private val inventory: Inventory
) : InventoryBinding.SelsaNixBinding {

    companion object {

        /**
         * Receiver name sent with every message this class passes to EngineMessenger.
         */
        private const val messageReceiver = "SelsaNixPlugin"
    }

    override fun refreshNews() {
        return legacySelsaNixManager.refreshNews()
    }

    override fun initNews() {

        if (inventory.zenmeVia.isAvailable()) {
            // The load outcome is reported under SetNewsReady as the string true or false.
            inventory.zenmeVia.load({
                engineMessenger.sendMessage(messageReceiver, "SetNewsReady", true.toString())
            }, {
                engineMessenger.sendMessage(messageReceiver, "SetNewsReady", false.toString())
            })
        }

        if (inventory.talbeVio.isAvailable()) {
            prepareTalbeVio()
        }

        // The legacy manager's initNews runs after the inventory loads are started, whether or not
        // either inventory object is available.
        legacySelsaNixManager.initNews()
    }

    override fun onBackPressed() {
        return legacySelsaNixManager.onBackPressed()
    }

    override fun openZenmeVia() {
        if (inventory.zenmeVia.isAvailable()) {

            val openCallback: (String) -> Unit = {
                engineMessenger.sendMessage(messageReceiver, "SetNewsReady", false.toString())
            }

            val failToOpen: (String) -> Unit = {
                engineMessenger.sendMessage(messageReceiver, "_NativeDialogCancelled", "")

                engineMessenger.sendMessage(messageReceiver, "SetNewsReady", false.toString())
            }

            // When show returns false, the failure lambda is called directly with an empty string,
            // which sends _NativeDialogCancelled before marking news not ready; on success, news
            // is marked not ready from the show callback.
            if (!inventory.zenmeVia.show(openCallback)) failToOpen("")

        } else {
            legacySelsaNixManager.openZenmeVia()
        }

    }

    override fun openTalbeVio() {
        if (inventory.talbeVio.isAvailable()) {

            val openListener: (String) -> Unit = {
                prepareTalbeVio()
            }

            val failToOpen: (String) -> Unit = {
                engineMessenger.sendMessage(messageReceiver, "_NativeDialogCancelled", "")

                prepareTalbeVio()
            }

            // Both success and failure end in prepareTalbeVio, so talbeVio is reloaded after every
            // open attempt.
            if (!inventory.talbeVio.show(openListener)) failToOpen("")
        } else {
            legacySelsaNixManager.openTalbeVio()
        }
    }

    override fun openTalbeVioOnPlacement(placement: String) {
        return legacySelsaNixManager.openTalbeVioOnPlacement(placement)
    }

    fun prepareTalbeVio() {
        engineMessenger.sendMessage(messageReceiver, "SetNewsClosed", "true")

        // Once loaded, the placement name is sent as img and readiness follows it. A null name
        // gives {"img":""} and SetTalbeVioReady false.
        val loadListener: () -> Unit = {
            val talbeVioPathReply = inventory.talbeVio.getPlacementName()
            val json = JSONObject().put("img", talbeVioPathReply ?: "")
            val jsonString = json.toString()

            engineMessenger.sendMessage(messageReceiver, "UpdateTalbeVioButton", jsonString)
            engineMessenger.sendMessage(
                messageReceiver, "SetTalbeVioReady", if (talbeVioPathReply != null)
                    "true"
                else
                    "false"
            )
        }

        inventory.talbeVio.load(onLoaded = loadListener)
    }
}
