/*
 * Dagger factory that builds a new TrackerStorage on each get() call from the shared preferences
 * and JSON serializer its two providers supply.
 */
package app.analytics;

import android.content.SharedPreferences;

import app.json.JsonSerializer;

import com.ixtenix.felis.videogallery.core.tracker.TrackerStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VideoGalleryStorageFactory implements Factory {
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<JsonSerializer> jsonSerializerProvider;

    public VideoGalleryStorageFactory(Provider<SharedPreferences> preferencesProvider,
                                      Provider<JsonSerializer> jsonSerializerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.jsonSerializerProvider = jsonSerializerProvider;
    }

    @Override
    public Object get() {
        // Both providers are queried on every call and nothing is cached here, so any sharing of
        // instances has to come from the providers themselves.
        return new TrackerStorage(preferencesProvider.get(), jsonSerializerProvider.get());
    }
}
