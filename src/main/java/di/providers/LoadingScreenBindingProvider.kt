/*
 * Creates a new LoadingScreenBinder on each get, resolving the messenger, context and loading
 * screen providers at that moment.
 */
package di.providers

import android.content.Context
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.loadingscreen.LoadingScreen
import dagger.internal.Factory
import javax.inject.Provider
import loadingscreen.LoadingScreenBinder

class LoadingScreenBindingProvider(
    val messenger: Provider<EngineMessenger>,
    val context: Provider<Context>,
    val loadingScreen: Provider<LoadingScreen>,
) : Factory<LoadingScreenBinder> {

    override fun get(): LoadingScreenBinder {
        return LoadingScreenBinder(messenger.get(), context.get(), loadingScreen.get())
    }
}
