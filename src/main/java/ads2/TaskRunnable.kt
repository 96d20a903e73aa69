/*
 * Runnable that does one of two jobs, picked by the constructor that built it: pass an ad
 * callback, ad, text and number to b_2.a, or check once whether a weakly held view is on screen.
 * In the view job a visible check raises the ImpressionTracker's visibleCount. Once the count
 * reaches limit, the given function runs and the tracker's pending runnable is cancelled and
 * cleared; otherwise that pending runnable is posted again one second later.
 */
package ads2

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.AdCallback
import visibility.ImpressionTracker

internal class TaskRunnable : Runnable {

  /**
   * This is 0 for the callback job and 1 for the view job, and run casts the untyped fields to
   * match it.
   */
  private val kind: Int
  val ref: Any
  val payload: Any
  val extra: Any
  val limit: Int

  constructor(ref: AdCallback, payload: Ad, extra: String, limit: Int) {
    kind = 0
    this.ref = ref
    this.payload = payload
    this.extra = extra
    this.limit = limit
  }

  constructor(ref: java.lang.ref.WeakReference<*>, payload: ImpressionTracker, limit: Int, extra: Function0<Unit>) {
    kind = 1
    this.ref = ref
    this.payload = payload
    this.limit = limit
    this.extra = extra
  }

  override fun run() {
    when (kind) {
      0 -> com.chartboost.sdk.impl.b_2.a(this.ref as AdCallback, this.payload as Ad, this.extra as String, this.limit)
      else -> {
        val ref = this.ref as java.lang.ref.WeakReference<View>
        val payload = this.payload as ImpressionTracker
        val limit = this.limit
        val extra = this.extra as Function0<Unit>
        // If the view has been collected, nothing is reposted, so the polling ends here.
        val view = ref.get()
        if (view != null) {
          val isVisible = if (view.isShown) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val screenRect = Rect(
              0,
              0,
              Resources.getSystem().displayMetrics.widthPixels,
              Resources.getSystem().displayMetrics.heightPixels
            )
            // This is true only when the view's visible area overlaps the screen bounds; intersect
            // also clips rect to that overlap.
            rect.intersect(screenRect)
          } else {
            false
          }
          if (isVisible) {
            payload.visibleCount++
          }
          // Counts add up across runs, so with limit 3 and the view visible each time, the third
          // run calls the function.
          if (payload.visibleCount >= limit) {
            extra.invoke()
            payload.pendingRunnable?.let { task -> payload.handler.removeCallbacks(task) }
            payload.pendingRunnable = null
          } else {
            payload.pendingRunnable?.let { task ->
              payload.handler.postDelayed(task, 1000L)
            }
          }
        }
      }
    }
  }
}
