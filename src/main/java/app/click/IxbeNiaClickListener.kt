/*
 * Handles clicks for wall screens, dialogs and video controls, choosing behaviour by actionId and
 * casting target to the type that id expects. The largest branch, id 10, runs only when an item's
 * rewardAvailable is true. It stores the claim time in preferences, reapplies the item's config,
 * sends the reward as JSON through the plugin messenger, posts an analytics event and shows the
 * adapter's reward dialog with the amount. Id 13 restarts video playback from the start and hides
 * the clicked view.
 */
package app.click

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.felis.ui.dialog.ConfirmationDialogFragment
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment
import com.ixtenix.ixbenia.data.GWReward
import ixbenia.IxbeNiaManager
import ixbenia.ui2.BaseGameItemViewHolder
import ixbenia.ui.IxbeNiaAdapter
import ixbenia.dialog.IxbeNiaNoInternetDialog
import ixbenia.dialog.IxbeNiaRewardDialog
import video.renderer.VideoRendererView
import ui.video.overlay.VideoControls
import app.permission.PermissionDialog
import analytics.AnalyticsHub
import events.ItemEvent
import navigation.findNavigation
import kotlinx.coroutines.launch

class IxbeNiaClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            6 -> (target as ConfirmationDialogFragment).apply {
                findNavigation().setResult(1)
                dismiss()
            }
            7 -> (target as UserSupportDialogFragment).apply {
                dialog?.dismiss()
                // sendEvent runs in the fragment's lifecycleScope, so it is cancelled if that
                // lifecycle is destroyed; the dialog is dismissed before it starts.
                lifecycleScope.launch {
                    sendEvent()
                }
            }
            8 -> (target as PermissionDialog).apply {
                dismiss()
            }
            9 -> {
                (target as IxbeNiaManager).apply {
                    // Scrolls one item back from the first visible one, e.g. first visible 3
                    // scrolls to 2.
                    recyclerView.smoothScrollToPosition(firstVisibleItemPosition() - 1)
                }
            }
            10 -> (target as BaseGameItemViewHolder).apply {
                // A null rewardAvailable is handled like false: the block is skipped and nothing
                // happens.
                item.rewardAvailable?.let {
                    if (it) {
                        // Claim time in epoch milliseconds, stored under the key rewardIcon.
                        val instantRewardClaimTime: Long = System.currentTimeMillis()
                        val sharedPreferences = item.context.getSharedPreferences(
                            "o7gamewall",
                            Context.MODE_PRIVATE
                        )
                        sharedPreferences?.let {
                            if (!TextUtils.isEmpty("rewardIcon")) {
                                val prefsEditor = sharedPreferences.edit()
                                prefsEditor.putLong("rewardIcon", instantRewardClaimTime)
                                prefsEditor.commit()
                            }
                        }
                        // Reapplies item.config to the item after the claim time is stored.
                        item.configure(item.config)
                        // The amount is passed both as Long and as returned, e.g. amount 50 gives
                        // 50L and 50.
                        val reward = GWReward(
                            item.config.getRewardAmount().toLong(),
                            item.config.getRewardAmount(),
                            "reward",
                            "reward",
                            "reward",
                            "",
                            "gc")
                        val rewardJson = reward.toJson()
                        val plugin = item.plugin.host as IxbeNiaPlugin
                        // The claim message goes out only when toJson returns non-null; analytics
                        // and the dialog follow either way.
                        if (rewardJson != null) {
                            plugin.messenger.sendMessage(
                                "IxbeNiaPlugin",
                                "OnInstantRewardClaim",
                                rewardJson.toString()
                            )
                        }
                        AnalyticsHub.getInstance().post(ItemEvent(item.config.getRewardAmount()))
                        (adapter as IxbeNiaAdapter).apply {
                            // Reuses the adapter's retryDialog. A hidden dialog is shown, a null
                            // one is created and shown, and one already showing is left as is.
                            if (retryDialog != null && !retryDialog.isShowing) {
                                retryDialog.show()
                            } else {
                                if (retryDialog == null) {
                                    retryDialog = IxbeNiaRewardDialog(context)
                                }
                                if (!retryDialog.isShowing) {
                                    retryDialog.show()
                                }
                            }
                            val dialog = retryDialog
                            if (dialog != null) {
                                // The label uses the adapter's gwConfiguration amount, e.g. 50
                                // gives "+ 50 ".
                                dialog.dialogText.text = "+ " + gwConfiguration.getRewardAmount() + " "
                            }
                        }
                    }
                }
            }
            11 -> (target as IxbeNiaNoInternetDialog).dismiss()
            13 -> {
                ((target as VideoControls).controller as VideoRendererView).apply {
                    // A resumePosition of -1 plus a seek to 0 with play-when-ready set restarts
                    // the video from the beginning.
                    resumePosition = -1L
                    player.setPlayWhenReady(true)
                    player.seekTo(0L)
                }
                // Hides the clicked control itself once playback is restarted.
                v.visibility = View.GONE
            }
        }
    }
}
