/*
 * Feedback adapter that links a download to its CreativeImageHandler. Start and cancel go to the
 * handler's listeners, an error goes back through the handler, and a successful payload is cached
 * before it is reported.
 */
package app.dralalix;

import app.news.ImageLoadListener;

import app.util2.AppLog;

import feedback.Feedback;

import java.io.IOException;

/**
 * Download feedback of a CreativeImageHandler: a downloaded image is written to the handler's file
 * cache before the handler reports it; a failed write is logged and the data is still reported.
 */
public class CachePolicy implements Feedback<byte[]> {

  public final CreativeImageHandler handler;
  public final Feedback<byte[]> callback;

  public CachePolicy(CreativeImageHandler handler, Feedback<byte[]> callback) {
    this.handler = handler;
    this.callback = callback;
  }

  @Override
  public void onStart() {
    // Loops over copyListeners rather than the live list, so listeners that change the
    // registrations inside onStarted do not disturb this loop.
    for (ImageLoadListener listener : handler.copyListeners()) {
      listener.onStarted(handler);
    }
  }

  @Override
  public void onCancel() {
    for (ImageLoadListener listener : handler.copyListeners()) {
      listener.onCanceled(handler);
    }
  }

  @Override
  public void onError(Exception error) {
    // The handler reports the failure, and it receives the wrapped callback.
    handler.notifyError(callback, error);
  }

  @Override
  public void onSuccess(byte[] data) {
    try {
      // The write comes first, so a listener notified of success can find the file in the cache.
      handler.getFileCache().writeFile(data);
    } catch (IOException e) {
      AppLog.error("PromoCreativeImageHandler", "Cannot write data to cache: '%s' - '%s'",
          handler.getFileCache().filePath, handler, e);
    }
    // Reached whether or not the write succeeded, so a cache failure never hides downloaded data
    // from the callback.
    handler.notifySuccess(callback, data, false);
  }
}
