/*
 * Tracks the current request for one view. bindJob records the job and assigns it an id, and the
 * attach and detach callbacks forward to the request delegate.
 */
package image.loader2

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import coil.memory.ViewTargetRequestDelegate
import collection.SimpleMap
import java.util.UUID
import kotlinx.coroutines.Job

internal class ViewRequestTracker : View.OnAttachStateChangeListener {

    /**
     * Marked volatile so that an id written by bindJob on one thread is seen on other threads.
     */
    @Volatile
    private var requestId: UUID? = null

    @Volatile
    private var job: Job? = null

    var requestDelegate: ViewTargetRequestDelegate? = null

    var attached: Boolean = false

    private var firstAttach: Boolean = true

    val bitmapCache: SimpleMap<Any, Bitmap> = SimpleMap()

    fun bindJob(job: Job): UUID {
        // Keeps the previous id only when one exists, attached is true and the call runs on the
        // main looper. Otherwise, as on the first bind or a bind from a background thread, it
        // issues a fresh random UUID.
        var requestId: UUID = this.requestId.let { requestId ->
            when {
                requestId != null && attached && Looper.myLooper() == Looper.getMainLooper() -> {
                    requestId
                }
                else -> {
                    UUID.randomUUID()
                }
            }
        }
        this.requestId = requestId
        this.job = job
        return requestId
    }

    override fun onViewAttachedToWindow(v: View) {
        // The first attach after creation is skipped, and any detach clears this flag so the next
        // attach is handled.
        if (firstAttach) {
            firstAttach = false
            return
        }
        // Later attaches act only when a delegate is set.
        requestDelegate?.apply {
            attached = true
            a.b(c)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        firstAttach = false
        requestDelegate?.b()
    }
}
