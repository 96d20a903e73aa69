package app.dispatch2

import com.inmobi.media.i7_2
import java.lang.ref.WeakReference
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/**
 * Unified Runnable. Holds a weak reference and dispatches:
 *   0 -> com.inmobi.media.i7_2.b(reference)
 *   any other kind -> s() on the referenced SAManagedAdActivity, if still alive
 */
class WeakActivityRunnable(private val reference: WeakReference<*>, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                i7_2.b(reference)
            }
            else -> {
                // The activity is held weakly, so once collected the call is skipped; kind 0
                // passes the reference itself.
                val act = reference.get() as SAManagedAdActivity?
                act?.s()
            }
        }
    }
}
