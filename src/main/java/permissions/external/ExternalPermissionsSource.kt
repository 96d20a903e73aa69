package permissions.external

import androidx.fragment.app.FragmentActivity
import core.Component

/**
 * Supplies the permissions to ask for on a given activity.
 */
internal interface ExternalPermissionsSource : Component<Unit> {
    fun getPermissionsToRequest(activity: FragmentActivity): List<String>
 }
