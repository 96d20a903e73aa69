/*
 * Contract for state updaters: a priority, a required-update check and a suspending delayed update
 * that returns a Boolean.
 */
package compliance.updater

import compliance.model.SubjectContext

interface StateUpdater {

    val priority: UpdatePriority

    suspend fun updateAfter(delayMillis: Long, subjectContext: SubjectContext): Boolean

    fun isUpdateRequired(subjectContext: SubjectContext): Boolean
}
