package app.click

import android.content.Context
import android.view.View
import com.my.target.p7_2
import com.ixtenix.hank2.R
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import com.ixtenix.promo.news.ui.NewsVideoView
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate
import com.smaato.sdk.richmedia.widget.ClosableView
import ixbenia.IxbeNiaManager
import ixbenia.ui2.GameItemViewHolder
import ads.offline.OfflineBannerAdAdapter
import adevents.AdEvent
import listeners.ListenerTargets
import tv.superawesome.sdk.publisher.SAVideoActivity

/**
 * One listener class serves many views, and actionId picks the handler. Each branch casts target
 * to its own type, so a mismatched pair throws ClassCastException on click.
 */
class ViewActionClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> com.google.android.exoplayer2.ui.d_2.a(target as com.google.android.exoplayer2.ui.d_2, v)
            1 -> ErrorType.handleClick(target as ErrorType, v)
            2 -> p7_2.a(target as p7_2, v)
            3 -> com.my.target.s_2.a(target as com.my.target.s_2, v)
            4 -> {
                (target as IxbeNiaManager).apply {
                    // Scrolls one item past the first visible one. With item 3 visible first, this
                    // targets item 4.
                    recyclerView.smoothScrollToPosition(firstVisibleItemPosition() + 1)
                }
            }
            5 -> (target as GameItemViewHolder).offerButton.performClick()
            6 -> (target as OfflineBannerAdAdapter).handleClick()
            7 -> (target as MraidInternalBrowser).apply {
                // Checking history first makes a tap with no page behind it do nothing.
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
            8 -> {
                // The check runs before the throw, so anything it does happens even though the
                // click then fails.
                ListenerTargets.verify(target)
                // This action always ends with a NullPointerException
                throw NullPointerException()
            }
            9 -> {
                (target as NewsVideoView).apply {
                    val sharedPreferences =
                        context.getSharedPreferences("NewsHelper.VideoNews", Context.MODE_PRIVATE)
                    // A missing key counts as sound on, so the first tap mutes.
                    val isSoundOn = sharedPreferences.getBoolean("soundPreference", true)
                    // With no media player, the preference and icon stay unchanged, so they cannot
                    // drift from the actual volume.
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
            10 -> SmaatoSdkViewDelegate.b(target as SmaatoSdkViewDelegate, v)
            11 -> ClosableView.a(target as ClosableView, v)
            else -> {
                (target as SAVideoActivity).apply {
                    // Playback pauses before the click is forwarded and before the ad-clicked
                    // event fires.
                    e.pause()
                    g.a(v, null)
                    d?.let { clickListener ->
                        clickListener.onAdEvent(a.h, AdEvent.adClicked)
                    }
                }
            }
        }
    }
}
