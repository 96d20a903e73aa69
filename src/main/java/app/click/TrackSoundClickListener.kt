package app.click

import android.content.Context
import android.view.View
import com.applovin.sdk.R
import com.inmobi.media.c8_2
import com.my.target.d6_2
import com.my.target.h7_2
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import ads.adapters.AdAdapter
import ixbenia.ui2.VideoGameItemViewHolder
import trackselection.TrackOverrides
import java.util.HashMap
import java.util.HashSet
import tv.superawesome.sdk.publisher.SAVideoActivity

class TrackSoundClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> (target as com.google.android.exoplayer2.ui.d_2.b_2).apply {
                val controlView = `this$0$`
                controlView.P?.apply {
                    val parameters = trackParameters()
                    val overrideMap = HashMap(parameters.overrides.overrideMap)
                    val iterator = overrideMap.values.iterator()
                    while (iterator.hasNext()) {
                        if ((iterator.next() as TrackOverrides.Override).trackType() == 1) {
                            iterator.remove()
                        }
                    }
                    val trackOverrides = TrackOverrides(overrideMap)
                    val disabledTypes = HashSet(parameters.disabledTrackTypes)
                    disabledTypes.remove(1)
                    controlView.P.applyTrackParameters(
                        parameters.buildUpon()
                            .setTrackSelectionOverrides(trackOverrides)
                            .setDisabledTrackTypes(disabledTypes)
                            .build()
                    )
                    controlView.l0.b[1] =
                        controlView.resources.getString(R.string.exo_track_selection_auto)
                    controlView.n0.dismiss()
                }
            }
            1 -> c8_2.a(target as c8_2, v)
            2 -> d6_2.c(target as d6_2, v)
            3 -> h7_2.c(target as h7_2, v)
            4 -> {
                (target as VideoGameItemViewHolder).apply {
                    val sharedPreferences = itemView.context
                        .getSharedPreferences("NewsHelper.VideoNews", Context.MODE_PRIVATE)
                    val isSoundOn = sharedPreferences.getBoolean("soundPreference", true)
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
            6 -> (target as MraidInternalBrowser).apply {
                finish()
            }
            else -> (target as SAVideoActivity).apply {
                f(!e.f())
            }
        }
    }
}
