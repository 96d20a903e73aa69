package app.click

import android.view.View
import com.my.target.h7_2
import com.my.target.r3_2
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.felis.ui.dialog.ConfirmationDialogFragment
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import com.smaato.sdk.core.ui.WatermarkImageButton
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView
import app.permission.PermissionDialog
import ixbenia.IxbeNiaManager
import ixbenia.dialog.IxbeNiaRewardDialog
import analytics.AnalyticsHub
import events.Close
import navigation.findNavigation
import screen.ActivityHelper
import screen.ActivityRegistry
import collect.ReadOnlySet
import tv.superawesome.sdk.publisher.SAVideoActivity

class DialogActionClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> (target as com.google.android.exoplayer2.ui.d_2.j_2).apply {
                val controlView = `this$0$`
                controlView.P?.apply {
                    val parameters = trackParameters()
                    val player = controlView.P
                    val builder = parameters.buildUpon()
                    val disabledTypesBuilder = ReadOnlySet.Builder<Int>()
                    disabledTypesBuilder.addAll(parameters.disabledTrackTypes)
                    disabledTypesBuilder.add(3)
                    player.applyTrackParameters(
                        builder.setDisabledTrackTypes(disabledTypesBuilder.build()).build()
                    )
                    controlView.n0.dismiss()
                }
            }
            1 -> com.my.target.d_2.a(target as com.my.target.d_2, v)
            2 -> h7_2.b(target as h7_2, v)
            3 -> r3_2.a(target as r3_2, v)
            4 -> (target as ConfirmationDialogFragment).apply {
                findNavigation().setResult(2)
                dismiss()
            }
            5 -> (target as WebViewFragment).apply {
                suppressFailure = true
                findNavigation().onBackPressed()
            }
            6 -> (target as UserSupportDialogFragment).apply {
                dialog?.dismiss()
            }
            7 -> (target as PermissionDialog).apply {
                cancel()
            }
            8 -> (target as IxbeNiaManager).apply {
                touchImageView.isEnabled = false
                (IxbeNiaManager.plugin as IxbeNiaPlugin).callback()
                (IxbeNiaManager.plugin as IxbeNiaPlugin).messenger
                    .sendMessage("IxbeNiaPlugin", "CloseIxbeNia", "")
                ActivityHelper.update(activity, true)
                AnalyticsHub.getInstance().post(Close("close"))
                ActivityRegistry.getInstance().remove(activity)
                closeIxbeNia(true)
            }
            9 -> (target as IxbeNiaRewardDialog).apply {
                dismiss()
            }
            10 -> (target as MraidInternalBrowser).webView.reload()
            11 -> WatermarkImageButton.a(target as WatermarkImageButton, v)
            12 -> InterstitialAdActivity.b(target as InterstitialAdActivity, v)
            13 -> VideoPlayerView.l(target as VideoPlayerView, v)
            else -> (target as SAVideoActivity).d()

        }
    }
}
