/*
 * Keeps a persistent counter in shared preferences; each read increments the stored value and
 * returns the new count, starting from 1.
 */
package video.count

import android.content.SharedPreferences
import androidx.core.content.edit

class VideoCountStore(private val sharedPreferences: dagger.Lazy<SharedPreferences>) :
    VideoCounter {

    override fun getRewardedVideoCount(): Int {
        val now = sharedPreferences.get().getInt("videoCount", 0)
        sharedPreferences.get().edit {
            putInt("videoCount", now + 1)
        }
        return now + 1
    }

}
