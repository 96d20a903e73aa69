/*
 * Assembles the video gallery's dependencies by hand from the app component's factories. Config,
 * session and a coroutine scope come first. The tracker is then built eagerly from them, and the
 * gallery factory receives that tracker and the session. Properties initialize in declaration
 * order, so this order must be kept.
 */
package app.videogallery2

import android.content.Context
import app.analytics.VideoGalleryStorageFactory
import app.analytics.VideoGalleryTrackerImplFactory
import app.di.AppComponent2
import app.di6.JsonSerializerProvider
import app.json.JsonSerializer
import app.loadingscreen3.ContextProvider
import app.videogallery3.VideoGalleryFactory
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.videogallery.core.tracker.TrackerStorage
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The video gallery's services, built once from the app component: one tracker and one gallery
 * factory share the session.
 */
class VideoGalleryComponent(appComponent: AppComponent2) : VideoGalleryDependencies {

    override val config: Config = appComponent.config()

    override val session: Session = appComponent.session()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its other
     * children.
     */
    override val coroutineScope: CoroutineScope = CoroutineScope(appComponent.mainDispatcher() + SupervisorJob())

    override val videoGalleryTracker: VideoGalleryTracker = run {
        @Suppress("UNCHECKED_CAST")
        val jsonSerializerProvider = JsonSerializerProvider(appComponent) as Provider<JsonSerializer>
        // DoubleCheck.provider memoizes, so the preferences and the tracker storage are each built
        // once, on first use.
        @Suppress("UNCHECKED_CAST")
        val storageProvider = DoubleCheck.provider(
            VideoGalleryStorageFactory(
                DoubleCheck.provider(VideoGalleryPreferencesProvider(ContextProvider(appComponent) as Provider<Context>)),
                jsonSerializerProvider
            )
        ) as Provider<TrackerStorage>
        // Analytics and the scope are wrapped in providers and read only when the factory asks for
        // them.
        VideoGalleryTrackerImplFactory(
            Provider { appComponent.analytics() },
            jsonSerializerProvider,
            storageProvider,
            Provider { coroutineScope }
        ).get() as VideoGalleryTracker
    }

    override val galleryNavigator: VideoGalleryFactory = VideoGalleryFactory(videoGalleryTracker, session)
}
