/*
 * Swallows each image-load notification: all seven ImageLoadListener callbacks are empty, so
 * preparation, progress, failure, start, cancel and state changes have no effect. The constructor
 * discards its NewsPreparer, and the class holds no state.
 */
package app.news;

import app.dralalix.CreativeImageHandler;


public class SilentAssetDownloadListener implements ImageLoadListener {

    public SilentAssetDownloadListener(NewsPreparer m) {
    }


    @Override
    public void onPreparationFailed(CreativeImageHandler element, Exception cause) {
    }

    @Override
    public void onPrepared(CreativeImageHandler a) {
    }

    @Override
    public void onFailed(CreativeImageHandler a, Exception cause) {
    }

    @Override
    public void onStateChanged(CreativeImageHandler completedAsset, boolean completed) {
    }

    @Override
    public void onProgressError(CreativeImageHandler a, int total, Exception cause) {
    }

    @Override
    public void onStarted(CreativeImageHandler a) {
    }

    @Override
    public void onCanceled(CreativeImageHandler a) {
    }
}
