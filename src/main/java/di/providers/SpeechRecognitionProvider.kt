package di.providers

import androidx.core.graphics.e_2
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.speechrecognition.SpeechRecognition
import dagger.internal.Factory
import java.util.ServiceLoader
import loading.SpeechRecognitionLoader
import javax.inject.Provider
import strings.StringHelper

class SpeechRecognitionProvider(
    @JvmField val activityProvider: Provider<FragmentActivity>
) : Factory<SpeechRecognition?> {

    /**
     * Returns null when no implementation is registered, and throws when more than one is found.
     */
    override fun get(): SpeechRecognition? {
        val activity = activityProvider.get()
        val iterator = ServiceLoader.load(
            SpeechRecognition::class.java,
            SpeechRecognition::class.java.classLoader
        ).iterator()
        val list = ArrayList<SpeechRecognitionLoader>()
        while (iterator.hasNext()) {
            // Each discovered service must be a SpeechRecognitionLoader, or this cast throws;
            // every loader is loaded with the activity before the count is checked.
            val loader = iterator.next() as SpeechRecognitionLoader
            loader.load(activity)
            list.add(loader)
        }
        // Two loaders already had load called before this check throws.
        if (list.size > 1) {
            throw IllegalStateException(
                StringHelper.appendClassName(
                    SpeechRecognition::class.java,
                    e_2.c("Multiple implementations available when expecting only one for: '"),
                    '\''
                )
            )
        }
        return list.firstOrNull() as SpeechRecognition?
    }
}
