/*
 * Gives the permission module the dangerous permissions that the cached inventory's ad service
 * declares for an activity.
 */
package app.inventory4

import androidx.fragment.app.FragmentActivity
import inventory.fullscreen.InventoryCache
import permissions.external.ExternalPermissionsSource

/**
 * Provides Inventory provider's external permissions to permission module.
 * */
class PermissionProvider: ExternalPermissionsSource {
    override fun getPermissionsToRequest(activity: FragmentActivity): List<String> {
        val inventory = InventoryCache.getInventory(activity)
        // Returns an empty list when the inventory has no ad service.
        return inventory.getAdService()?.externalDangerousPermissions ?: emptyList()
    }

    /**
     * Loading does nothing here.
     */
    override fun load(arg: Unit) {
    }
}
