/*
 * Routes clicks by actionId to the wall manager, game items, an offline banner and the news video
 * view. Id 4 scrolls one item forward, the reverse of id 9 in IxbeNiaClickListener. Id 5 forwards
 * the click to the item's offerButton. Id 9 toggles news video sound with the same preferences
 * file and soundPreference key as TrackSoundClickListener, so both share one mute state.
 */
package app.click

import android.content.Context
import android.view.View
import com.ixtenix.hank2.R
import com.ixtenix.promo.news.ui.NewsVideoView
import ixbenia.IxbeNiaManager
import ixbenia.ui2.GameItemViewHolder
import ads.offline.OfflineBannerAdAdapter

class ViewActionClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            4 -> {
                (target as IxbeNiaManager).apply {
                    // E.g. with first visible item 3, this scrolls to 4.
                    recyclerView.smoothScrollToPosition(firstVisibleItemPosition() + 1)
                }
            }
            5 -> (target as GameItemViewHolder).offerButton.performClick()
            6 -> (target as OfflineBannerAdAdapter).handleClick()
            9 -> {
                (target as NewsVideoView).apply {
                    val sharedPreferences =
                        context.getSharedPreferences("NewsHelper.VideoNews", Context.MODE_PRIVATE)
                    val isSoundOn = sharedPreferences.getBoolean("soundPreference", true)
                    // A stored true, which is also the default when unset, mutes to 0; false
                    // restores volume 0.8. Nothing changes while mediaPlayer is null.
                    mediaPlayer?.apply {
                        if (isSoundOn) {
                            setVolume(0f)
                            sharedPreferences
                                .edit()
                                .putBoolean("soundPreference", false)
                                .apply()
                            mSound.setImageResource(R.drawable.news_sound_off)

                        } else {
                            setVolume(0.8f)
                            sharedPreferences
                                .edit()
                                .putBoolean("soundPreference", true)
                                .apply()
                            mSound.setImageResource(R.drawable.news_sound_on)
                        }
                    }
                }
            }
        }
    }
}
