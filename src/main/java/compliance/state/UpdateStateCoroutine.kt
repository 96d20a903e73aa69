/*
 * Delegates straight to updateStateAsync with the same context.
 */
package compliance.state

import compliance.model.SubjectContext

internal suspend fun ComplianceStateUpdater.updateStateCoroutine(updateContext: SubjectContext) {
    updateStateAsync(updateContext)
}
