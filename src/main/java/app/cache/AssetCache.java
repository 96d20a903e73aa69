/*
 * Factory of creative handlers that all share one holder of file caches.
 */
package app.cache;

import app.dralalix.CreativeImageHandler;
import app.util2.ValueHolder;

/**
 * Hands out the image and video handlers of the news creatives; every handler shares the file
 * caches kept in valueHolder, so two handlers of one file path read and write one cache.
 */
public class AssetCache {
    /**
     * Must be set before getVideoHandler is called, or the handlers get a null holder.
     */
    public ValueHolder valueHolder;

    public CreativeImageHandler getVideoHandler(String url, String cacheDirPath) {
        // The constructor takes the directory before the URL, the reverse of this method's
        // parameters.
        return new CreativeImageHandler(valueHolder, cacheDirPath, url);
    }
}
