/*
 * Discovers Recorder implementations through ServiceLoader and calls load with the activity on
 * each one before they are counted. It returns null when none is registered and the single one
 * otherwise.
 */
package recording

import androidx.fragment.app.FragmentActivity
import java.util.ServiceLoader

class RecorderProvider(
    private val activity: FragmentActivity,
) : () -> Recorder? {

    override operator fun invoke(): Recorder? {
        val iterator = ServiceLoader.load(Recorder::class.java, Recorder::class.java.classLoader).iterator()
        val implementations = ArrayList<Recorder>()
        while (iterator.hasNext()) {
            val implementation = iterator.next()
            implementation.load(activity)
            implementations.add(implementation)
        }
        // Two or more registrations fail with IllegalStateException.
        if (implementations.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '${Recorder::class.java.name}'"
            )
        }
        return implementations.firstOrNull()
    }
}
