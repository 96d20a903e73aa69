package app.videogallery2

import javax.inject.Provider
import android.content.Context
import android.content.SharedPreferences
import java.util.Objects
import dagger.internal.Factory

/**
 * A [SharedPreferences] factory which provides the preferences used by the Video Gallery.
 *
 * @param contextProvider The [Context] [Provider].
 */
@Suppress("MaxLineLength")
class VideoGalleryPreferencesProvider(
    val contextProvider: Provider<Context>
) : Factory<SharedPreferences> {
    /**
     * Returns the private "FelisVideoGalleryCore" preferences file, failing fast with the given
     * message if the platform returns null.
     */
    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        // the gallery defaults are read before the preferences are opened
        VideoGalleryDefaults.initialIndex
        return Objects.requireNonNull(
            context.getSharedPreferences(VIDEO_GALLERY_CORE_SHARED_PREFS,
                Context.MODE_PRIVATE),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    companion object {
        const val VIDEO_GALLERY_CORE_SHARED_PREFS = "FelisVideoGalleryCore"
    }
}
