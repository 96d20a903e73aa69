/*
 * Routes a dialog button click on the kind fixed at construction, and casts the stored target only
 * when a click arrives.
 */
package app.dispatch2

import android.content.DialogInterface
import android.webkit.JsResult
import com.inmobi.media.w9_2
import com.ixtenix.inventory.renderer2.common.FullscreenRendererActivity

/**
 * Unified DialogInterface.OnClickListener:
 *   0 -> com.inmobi.media.w9_2.h.c(result, dialog, which).
 *   any other kind -> resumes the FullscreenRendererActivity.
 */
class DialogClickDispatcher(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // A target of the wrong type for its kind throws ClassCastException at click time.
            0 -> w9_2.h.c(target as JsResult, dialog, which)
            else -> (target as FullscreenRendererActivity).onResume()
        }
    }
}
