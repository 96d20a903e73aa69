/*
 * Builds a new FelisScreenRecorderBinding on every get, resolving the activity, messenger and
 * serializer providers. It also obtains a Recorder from RecorderRegistry.cache.getOrCreate for
 * that activity.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.screenrecorder.FelisScreenRecorderBinding
import dagger.internal.Factory
import app.json.JsonSerializer
import recording.Recorder
import recording.RecorderProvider
import recording.RecorderRegistry
import javax.inject.Provider

class ScreenRecorderBindingProvider(
    val activity: Provider<FragmentActivity>,
    val messenger: Provider<EngineMessenger>,
    val jsonParser: Provider<JsonSerializer>,
) : Factory<FelisScreenRecorderBinding> {
    override fun get(): FelisScreenRecorderBinding {
        val activity = activity.get()
        val messenger = messenger.get()
        val jsonParser = jsonParser.get()
        // The recorder is typed nullable and passed on unchecked, so a null result reaches the
        // binding as is.
        val recorder: Recorder? = RecorderRegistry.cache.getOrCreate(activity, RecorderProvider(activity))
        return FelisScreenRecorderBinding(
            activity,
            recorder,
            messenger,
            jsonParser,
        )
    }
}
