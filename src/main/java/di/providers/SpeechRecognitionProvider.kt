/*
 * Discovers SpeechRecognition implementations with ServiceLoader and initialises each with the
 * activity. It returns the only one found, or null when none is registered.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.speechrecognition.SpeechRecognition
import dagger.internal.Factory
import java.util.ServiceLoader
import javax.inject.Provider

class SpeechRecognitionProvider(
    @JvmField val activityProvider: Provider<FragmentActivity>
) : Factory<SpeechRecognition?> {

    override fun get(): SpeechRecognition? {
        val activity = activityProvider.get()
        val iterator = ServiceLoader.load(
            SpeechRecognition::class.java,
            SpeechRecognition::class.java.classLoader
        ).iterator()
        val list = ArrayList<SpeechRecognition>()
        while (iterator.hasNext()) {
            val loader = iterator.next()
            // load(activity) runs on each discovered implementation before the count is checked.
            // With two implementations, both are loaded and then the exception below is thrown.
            loader.load(activity)
            list.add(loader)
        }
        if (list.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '${SpeechRecognition::class.java.name}'"
            )
        }
        // Zero implementations gives null; exactly one is returned as is.
        return list.firstOrNull()
    }
}
