package video.count

/**
 * Counts the rewarded videos the user watched, kept under "videoCount" in the app preferences.
 */
interface VideoCounter {
    /**
     * Counts one more rewarded video view and returns the new total.
     */
    fun getRewardedVideoCount(): Int
}
