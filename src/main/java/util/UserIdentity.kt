/*
 * Reads the uid anew on every call instead of caching it.
 */
package util

import app.core.services.AnalyticsHub

/**
 * The user's id as the common query parameters carry it; empty until the id is known.
 */
object UserIdentity {
    @JvmStatic
    fun getUidParam(): String = AnalyticsHub.getEnvironmentInfo().getUid() ?: ""
}
