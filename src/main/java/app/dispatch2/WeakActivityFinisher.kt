package app.dispatch2

import com.inmobi.media.i7_2
import java.lang.ref.WeakReference
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/**
 * Unified Runnable. Holds a weak reference and dispatches:
 *   0 -> com.inmobi.media.i7_2.a(reference)
 *   any other kind -> s() on the referenced SAManagedAdActivity, if still alive
 */
class WeakActivityFinisher(private val reference: WeakReference<*>, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> i7_2.a(reference)
            else -> {
                // A collected activity makes get() return null and nothing runs; kind 0 hands over
                // the reference unchanged.
                val act = reference.get() as SAManagedAdActivity?
                act?.s()
            }
        }
    }
}
