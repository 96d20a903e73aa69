/*
 * Tracks two age-limit results and reports which have changed since they were last read. Both
 * values are sampled once at construction. Each collectChanges call reads them again, adds a flag
 * for each one that differs, and makes the new readings the baseline for the next call.
 */
package app.compliance

import app.compliance3.ComplianceCheckerProvider
import com.ixtenix.compliance.api.data.SubjectDataRepository
import compliance.model.ComplianceFlag

class AgeLimitChangeDetector(
    private val preferences: SubjectDataRepository,
    private val checkerFactory: ComplianceCheckerProvider
) {

    var enabled: Boolean = false

    /**
     * Nullable, so a move between null and either true or false also counts as a change.
     */
    private var appAgeLimitPassed: Boolean? = preferences.isGiven()

    private var overallAgeLimitPassed: Boolean = checkerFactory.getChecker().isDeviceIdAllowed().allowed


    fun collectChanges(): List<ComplianceFlag>? {
        val changes = mutableListOf<ComplianceFlag>()

        // Current app's AgeLimit value
        val initialAppAgeLimitPassed = appAgeLimitPassed
        val currentAppAgeLimitPassed = preferences.isGiven()
        if (initialAppAgeLimitPassed != currentAppAgeLimitPassed) {
            changes.add(ComplianceFlag.CURRENT_APP_AGE_LIMIT_PASSED_VALUE)
        }
        appAgeLimitPassed = currentAppAgeLimitPassed

        val initialOverallAgeLimitPassed = overallAgeLimitPassed
        val currentOverallAgeLimitPassed = checkerFactory.getChecker().isDeviceIdAllowed().allowed
        if (initialOverallAgeLimitPassed != currentOverallAgeLimitPassed) {
            changes.add(ComplianceFlag.OVERALL_AGE_LIMIT_PASSED_VALUE)
        }
        overallAgeLimitPassed = currentOverallAgeLimitPassed

        // The baseline has already advanced at this point, so a change seen while disabled is not
        // reported by a later call.
        return if (!enabled) {
            null
        } else {
            changes
        }
    }

}
