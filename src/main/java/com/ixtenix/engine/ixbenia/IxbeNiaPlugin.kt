package com.ixtenix.engine.ixbenia

import android.app.Activity
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory

/**
 * The game wall ("IxbeNia") plug-in the engine opens through LegacyEngineBinding; it answers the
 * engine through [messenger].
 */
open class IxbeNiaPlugin(
    @JvmField val activity: Activity,
    @JvmField val messenger: EngineMessenger,
    @JvmField val engineBinding: EngineBinding,
    @JvmField val billingBinding: BillingBinding,
    @JvmField val inventory: Inventory
)
