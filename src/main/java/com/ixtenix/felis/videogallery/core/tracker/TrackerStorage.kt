/*
 * Persists tracker models in SharedPreferences: Session, Video, Ads and Screen go in as JSON
 * strings through the injected JsonSerializer, each under its own StorageKey, while Sequence is
 * read as a plain Long. storeData serializes the models it receives and writes them in one editor,
 * and load picks the read path by key.
 */
package com.ixtenix.felis.videogallery.core.tracker

import android.content.SharedPreferences
import app.json.JsonSerializer
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Screen
import com.ixtenix.felis.videogallery.core.tracker.model.Session
import com.ixtenix.felis.videogallery.core.tracker.model.Video

class TrackerStorage(
    internal val preferences: SharedPreferences,
    internal val jsonParser: JsonSerializer
) {

    enum class StorageKey(val key: String) {
        Sequence("video-gallery-sequence"),
        Session("video-gallery-session"),
        Video("video-gallery-video"),
        Ad("video-gallery-ad"),
        Screen("video-gallery-screen");
    }

    /**
     * Returns null when nothing is stored under key, without calling the parser.
     */
    private fun <T> readJson(key: String, clazz: Class<T>): T? {
        return preferences.getString(key, null)?.let {
            jsonParser.fromJson(clazz, it)
        }
    }


    @Suppress("UNCHECKED_CAST")
    fun <T> load(type: StorageKey): T? {
        // A missing Sequence reads as 0 and a missing model as null. The cast to T is unchecked,
        // so callers must ask for the type that matches the key, such as Long for Sequence.
        return when (type) {
            StorageKey.Sequence -> preferences.getLong(StorageKey.Sequence.key, 0)

            StorageKey.Session -> readJson(
                StorageKey.Session.key,
                Session::class.java
            )

            StorageKey.Video -> readJson(
                StorageKey.Video.key,
                Video::class.java
            )

            StorageKey.Ad -> readJson(
                StorageKey.Ad.key,
                Ads::class.java
            )

            StorageKey.Screen -> readJson(
                StorageKey.Screen.key,
                Screen::class.java
            )
        } as T?
    }

    /**
    Method used to store the models in the shared preferences

    @param session: Session optional model to store
    @param video:   Video optional model to store
    @param ads:     Ads optional model to store
    @param screen:  Screen optional model to store
     */
    internal fun storeData(
        session: Session? = null,
        video: Video? = null,
        ads: Ads? = null,
        screen: Screen? = null
    ) {

        val sessionJson = session?.let { jsonParser.toJson(Session::class.java, it) }
        val videoJson = video?.let { jsonParser.toJson(Video::class.java, it) }
        val adJson = ads?.let { jsonParser.toJson(Ads::class.java, it) }
        val screenJson = screen?.let { jsonParser.toJson(Screen::class.java, it) }

        // The first apply is Kotlin's scope function, which fills the editor; the trailing apply()
        // is the editor's asynchronous commit. A null argument leaves the value already stored
        // under its key unchanged.
        preferences.edit()
            .apply {
                sessionJson?.let { putString(StorageKey.Session.key, it) }
                videoJson?.let { putString(StorageKey.Video.key, it) }
                adJson?.let { putString(StorageKey.Ad.key, it) }
                screenJson?.let { putString(StorageKey.Screen.key, it) }
            }
            .apply()
    }
}
