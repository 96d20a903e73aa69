package video.count

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Provider

/**
 * Counts the rewarded videos the user watched, kept under "videoCount" in the app preferences.
 */
interface VideoCounter {
    /**
     * Counts one more rewarded video view and returns the new total.
     */
    fun getRewardedVideoCount(): Int
}

class PrefsVideoCounter(private val preferences: Provider<SharedPreferences>) : VideoCounter {
    @Synchronized
    override fun getRewardedVideoCount(): Int {
        val count = preferences.get().getInt("videoCount", 0) + 1
        preferences.get().edit { putInt("videoCount", count) }
        return count
    }
}
