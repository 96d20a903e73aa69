package app.news;

import app.assets.Asset;

/**
 * Listener with empty callbacks; the manager argument is ignored and download events have no
 * effect.
 */
public class IdleAssetDownloadListener implements AssetDownloadListener {

    public IdleAssetDownloadListener(AssetDownloadManager m) {

    }

    @Override
    public void onAssetCancelled(Asset element, Exception cause) {
    }

    @Override
    public void onAssetCompleted(Asset a) {
    }

    @Override
    public void onAssetFailed(Asset a, Exception cause) {
    }

    @Override
    public void onAssetLoaded(Asset completedAsset, boolean completed) {
    }

    @Override
    public void onAssetProgress(Asset a, int total, Exception cause) {
    }

    @Override
    public void onAssetRequested(Asset a) {
    }

    @Override
    public void onAssetStarted(Asset a) {
    }
}
