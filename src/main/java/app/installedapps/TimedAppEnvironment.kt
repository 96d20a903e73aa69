/*
 * Extends AppEnvironment with one getter returning a Long start time.
 */
package app.installedapps

interface TimedAppEnvironment : AppEnvironment {
    fun getStartTime(): Long
}
