/*
 * Optional response data paired with its maximum cache time.
 */
package app.networking

public data class TaskResult(
    public val data: String?,
    public val maxCacheTime: Long,
)
