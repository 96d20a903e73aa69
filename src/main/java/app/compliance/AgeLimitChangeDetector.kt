package app.compliance

import agelimit.AgeLimitChange
import app.compliance3.ComplianceCheckerProvider
import com.ixtenix.compliance.api.data.CompliancePreferences

/**
 * Tracks the app and overall age limit results between calls and reports which of them changed.
 */
class AgeLimitChangeDetector(
    private val preferences: CompliancePreferences,
    private val checkerFactory: ComplianceCheckerProvider
) {

    var enabled: Boolean = false

    /**
     * May be null until the app age limit is stored; a change from null to a value counts as a
     * change.
     */
    private var appAgeLimitPassed: Boolean? = preferences.getAppAgeLimitPassed()

    private var overallAgeLimitPassed: Boolean = checkerFactory.checker.checkAgeLimit().passed


    /**
     * Stored values are updated even when disabled, so turning enabled on reports only later
     * changes, never earlier ones. Returns null when disabled, and an empty list when nothing
     * changed.
     */
    fun collectChanges(): List<AgeLimitChange>? {
        val changes = mutableListOf<AgeLimitChange>()

        // Current app's AgeLimit value
        val initialAppAgeLimitPassed = appAgeLimitPassed
        val currentAppAgeLimitPassed = preferences.getAppAgeLimitPassed()
        if (initialAppAgeLimitPassed != currentAppAgeLimitPassed) {
            changes.add(AgeLimitChange.CURRENT_APP_AGE_LIMIT_PASSED_VALUE)
        }
        appAgeLimitPassed = currentAppAgeLimitPassed

        val initialOverallAgeLimitPassed = overallAgeLimitPassed
        val currentOverallAgeLimitPassed = checkerFactory.checker.checkAgeLimit().passed
        if (initialOverallAgeLimitPassed != currentOverallAgeLimitPassed) {
            changes.add(AgeLimitChange.OVERALL_AGE_LIMIT_PASSED_VALUE)
        }
        overallAgeLimitPassed = currentOverallAgeLimitPassed

        return if (!enabled) {
            null
        } else {
            changes
        }
    }

}
