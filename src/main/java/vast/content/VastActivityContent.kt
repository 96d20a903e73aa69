/*
 * Hosts a VAST video player inside an activity as ActivityContent. start takes the first view from
 * the flow, looks up the player in it and adds the view to the activity's layout. Pause, resume
 * and the playback query then act on that player. Until a view has been attached, playerView is
 * null, so those calls do nothing and isPlaybackActive reports false.
 */
package vast.content

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.hank2.R
import com.ixtenix.inventory.renderer2.vast.VideoPlayerWithAdPlayback
import content.ActivityContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class VastActivityContent(
    private val scope: CoroutineScope,
    private val viewFlow: Flow<View>?,
    private val activity: Activity,
    private val dismissHandler: (onDismiss: () -> Unit) -> Unit
) : ActivityContent {

    override val layoutId: Int = R.layout.navidad_view_layout
    private var playerView: VideoPlayerWithAdPlayback? = null

    override val isPlaybackActive: Boolean
        get() = playerView?.let {
            it.isPlaying
        } ?: false

    override fun finish() {
        activity.finish()
    }

    /**
     * Pauses both the ads manager and the content player, and skips either one that is null.
     */
    override fun onPause() {
        playerView?.let {
            it.adsManager?.let { it2 -> it2.pause() }
            it.videoPlayer?.let { it3 -> it3.pause() }
        }
    }

    override fun onResume(activity: Activity) {
        playerView?.resume()
    }

    override fun start() {
        scope.launch {
            // Attach the first emitted view to the activity layout
            viewFlow?.take(1)?.collectLatest {
                val layout = activity.findViewById<RelativeLayout>(R.id.view_layout)
                // If the layout is missing, the view is dropped and playerView stays null.
                if (layout != null) {
                    // Only a ConstraintLayout root is searched. With any other view, playerView
                    // stays null, yet the view is still added below.
                    playerView = (it as? ConstraintLayout)?.findViewById(R.id.videoPlayerWithAdPlayback)
                    playerView?.setDismissHandler(dismissHandler)
                    playerView?.setActivity(activity)
                    // A value of -1 is MATCH_PARENT, so the view fills the layout in both
                    // dimensions.
                    it.layoutParams = RelativeLayout.LayoutParams(-1, -1)
                    // Index 0 puts the view beneath the layout's existing children.
                    layout.addView(it, 0)
                }
            }
        }
    }
}
