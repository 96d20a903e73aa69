/*
 * Id 4 toggles the video item's sound between muted and volume 0.8. It saves the new state under
 * soundPreference, which defaults to on, and swaps the sound button icon. Id 5 tells the ad
 * adapter that its ad was shown.
 */
package app.click

import android.content.Context
import android.view.View
import ads.adapters.AdAdapter
import ixbenia.ui2.VideoGameItemViewHolder

class TrackSoundClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            4 -> {
                (target as VideoGameItemViewHolder).apply {
                    val sharedPreferences = itemView.context
                        .getSharedPreferences("NewsHelper.VideoNews", Context.MODE_PRIVATE)
                    val isSoundOn = sharedPreferences.getBoolean("soundPreference", true)
                    // While player is null, the stored preference and the icon both stay
                    // unchanged.
                    player?.apply {
                        if (isSoundOn) {
                            setVolume(0f)
                            sharedPreferences.edit().putBoolean("soundPreference", false).apply()
                            soundButton.setImageResource(com.ixtenix.hank2.R.drawable.gw_btn_sound_off)
                        } else {
                            setVolume(0.8f)
                            sharedPreferences.edit().putBoolean("soundPreference", true).apply()
                            soundButton.setImageResource(com.ixtenix.hank2.R.drawable.gw_btn_sound_on)
                        }
                    }
                }
            }
            5 -> (target as AdAdapter).onAdShown(true)
        }
    }
}
