/*
 * Receives state, progress, preparation and failure callbacks from a CreativeImageHandler. Every
 * method is passed the handler that raised it, so one listener can serve several handlers.
 */
package app.news;

import app.dralalix.CreativeImageHandler;

public interface ImageLoadListener {
    void onStateChanged(CreativeImageHandler creativeImageHandler, boolean z);

    void onCanceled(CreativeImageHandler creativeImageHandler);

    void onProgressError(CreativeImageHandler creativeImageHandler, int i, Exception exc);

    void onStarted(CreativeImageHandler creativeImageHandler);

    void onPreparationFailed(CreativeImageHandler creativeImageHandler, Exception exc);

    void onPrepared(CreativeImageHandler creativeImageHandler);

    void onFailed(CreativeImageHandler creativeImageHandler, Exception exc);
}
