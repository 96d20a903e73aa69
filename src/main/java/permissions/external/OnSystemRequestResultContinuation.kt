/*
 * Handles the results of a system permission request. It saves all the requested names, logs one
 * analytics event for each permission and result, then clears the pending state and completes the
 * waiting deferred.
 */
package permissions.external

import app.permissions.PermissionEvent
import com.ixtenix.felis.permissions.external.ExternalPermissionsRequestImpl

internal class OnSystemRequestResultContinuation(
    private val request: ExternalPermissionsRequestImpl,
    private val results: Map<String, Boolean>
) {
    suspend fun execute() {
        request.repository.savePermissionsRequested(results.keys)
        for ((permission, result) in results) {
            request.analytics.logEvent(PermissionEvent(permission, result))
        }

        request.pendingPermissions = null

        request.permissionsDeferred?.complete(Unit)
        request.permissionsDeferred = null
    }
}
