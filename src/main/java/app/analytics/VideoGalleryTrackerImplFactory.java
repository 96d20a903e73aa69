/*
 * Dagger factory that creates a VideoGalleryTrackerImpl from four providers: analytics service,
 * JSON serializer, tracker storage and coroutine scope. Each get() call resolves every provider
 * again and returns a fresh tracker, so reusing one instance depends on how the providers are
 * scoped.
 */
package app.analytics;

import com.ixtenix.felis.videogallery.core.tracker.TrackerStorage;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTrackerImpl;

import analytics2.AnalyticsService;

import app.json.JsonSerializer;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class VideoGalleryTrackerImplFactory implements Factory {
    public final Provider<AnalyticsService> analyticsServiceProvider;
    public final Provider<JsonSerializer> jsonSerializerProvider;
    public final Provider<TrackerStorage> trackerStorageProvider;
    public final Provider<CoroutineScope> coroutineScopeProvider;

    public VideoGalleryTrackerImplFactory(Provider<AnalyticsService> analyticsServiceProvider,
                                          Provider<JsonSerializer> jsonSerializerProvider,
                                          Provider<TrackerStorage> trackerStorageProvider,
                                          Provider<CoroutineScope> coroutineScopeProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.jsonSerializerProvider = jsonSerializerProvider;
        this.trackerStorageProvider = trackerStorageProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public Object get() {
        // Java evaluates the arguments left to right, so an exception from one provider stops the
        // later ones from being queried and no tracker is built.
        return new VideoGalleryTrackerImpl(
                analyticsServiceProvider.get(),
                jsonSerializerProvider.get(),
                trackerStorageProvider.get(),
                coroutineScopeProvider.get()
        );
    }
}
