/*
 * A Loader of Unit that also lists the permissions to request for an activity.
 */
package permissions.external

import androidx.fragment.app.FragmentActivity
import util.loader.Loader

internal interface ExternalPermissionsSource : Loader<Unit> {
    fun getPermissionsToRequest(activity: FragmentActivity): List<String>
 }
