/*
 * Persistence contract for the time news content was last shown.
 */
package zenmevia

interface NewsTimeStore {
    fun getLastShownTime(): Long
    fun setLastShownTime(time: Long)
}
