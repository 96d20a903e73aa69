/*
 * Plain event record that subclasses fill through the constructor; every field is a read-only val,
 * and all but groupId and eventId have defaults.
 */
package analytics.event

/**
 * One analytics event of the events backend: group and event id, the run timestamp, elapsed time,
 * user session counter, free data and the five typed parameters. alwaysEnabled events are stored
 * whatever the active groups; immediate events are sent without waiting for a full batch.
 */
open class AnalyticsEvent(
    val groupId: String,
    val eventId: String,
    val timeStamp: Long? = System.currentTimeMillis(),
    val elapsedTime: Long? = null,
    val alwaysEnabled: Boolean = false,
    val counter: Long? = null,
    val data: String? = null,
    val param1: String? = null,
    val param2: String? = null,
    val param3: Long? = null,
    val param4: Long? = null,
    val param5: String? = null,
    val immediate: Boolean = false,
) {
    /**
     * Lists only the group, id, five parameters and data; timestamps, counter and the
     * alwaysEnabled and immediate flags are left out.
     */
    override fun toString(): String =
        "AnalyticsEvent(groupId=$groupId, eventId=$eventId, param1=$param1, param2=$param2, param3=$param3, " +
            "param4=$param4, param5=$param5, data=$data)"
}
