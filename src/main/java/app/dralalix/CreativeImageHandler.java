/*
 * Loads a creative image's bytes for one URL, first from a per-URL file on disk and otherwise by
 * downloading, and reports the result to registered listeners and per-call callbacks. prepareAsync
 * uses the preparing and done flags to stop runs from overlapping. It reads the cache on a new
 * thread and, if that gives no usable bytes, starts an ImageDownloader on another thread with a
 * CachePolicy callback. Every run ends in notifySuccess or notifyError, and both go through
 * setData, which clears preparing and sets done. Callers turned away while a run is active are
 * queued until the next success.
 */
package app.dralalix;

import android.os.Looper;

import app.checks.Preconditions;

import app.news.ImageLoadListener;

import app.util2.AppLog;
import app.util2.MainThreadHelper;
import app.util2.ValueHolder;

import feedback.Feedback;
import feedback.MainThreadFeedback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreativeImageHandler {

  public final String cacheDirPath;
  /**
   * Its value is cast to a HashMap from file path to PromoFileCache, shared by every handler given
   * this holder; the holder itself is the lock for that map.
   */
  public final ValueHolder cachePool;
  public PromoFileCache fileCache;
  public final String url;
  public final List<ImageLoadListener> listeners;
  /**
   * True from the start of a prepareAsync run until setData; a prepareAsync call that sees it true
   * is queued instead of run.
   */
  public volatile boolean preparing;
  /**
   * Set by setData after either outcome; while it is true, prepareAsync runs again only with
   * force.
   */
  public volatile boolean done;
  public byte[] data;
  /**
   * Callbacks of turned-away prepareAsync calls, guarded by the list's own lock and completed only
   * by a later notifySuccess.
   */
  public final List<Feedback<byte[]>> pendingCallbacks;
  /**
   * Created on the first download and reused, with the same url, by later ones.
   */
  public ImageRequest2 downloadRequest;

  public CreativeImageHandler(ValueHolder cachePool, String cacheDirPath, String url) {
    this.listeners = new ArrayList<>();
    this.pendingCallbacks = new ArrayList<>();
    Preconditions.checkNotNull(cachePool, "cachePool must not be null");
    Preconditions.checkNotEmpty(cacheDirPath, "cacheDirPath must not be empty");
    Preconditions.checkNotEmpty(url, "url must not be empty");
    this.cachePool = cachePool;
    this.cacheDirPath = cacheDirPath;
    this.url = url;
  }

  public void addListener(ImageLoadListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  /**
   * The snapshot is taken under the lock, so listeners are called without holding it, and a
   * listener added meanwhile cannot disturb the loop.
   */
  public final ArrayList<ImageLoadListener> copyListeners() {
    ArrayList<ImageLoadListener> list = new ArrayList<>();
    synchronized (listeners) {
      list.addAll(listeners);
    }
    return list;
  }

  /**
   * Resolves lazily to the file named from url under cacheDirPath. The lookup and insert run under
   * the cachePool lock, so two handlers for the same path share one PromoFileCache and therefore
   * one file lock.
   */
  public PromoFileCache getFileCache() {
    if (fileCache == null) {
      String imageFileName = MainThreadHelper.toFileName(url);
      String filePath = new File(cacheDirPath, imageFileName).getPath();
      ValueHolder cachePool = this.cachePool;
      synchronized (cachePool) {
        PromoFileCache fileCache;
        synchronized (cachePool) {
          fileCache = (PromoFileCache) ((HashMap) cachePool.value).get(filePath);
        }
        if (fileCache == null) {
          fileCache = new PromoFileCache(filePath);
          Preconditions.checkNotEmpty(filePath, "filePath must not be empty");
          synchronized (cachePool) {
            ((HashMap) cachePool.value).put(filePath, fileCache);
          }
        }
        this.fileCache = fileCache;
      }
    }
    return fileCache;
  }

  public void notifyError(Feedback<byte[]> callback, Exception e) {
    // Clearing data still marks the run done, so after a failure a prepareAsync without force is
    // skipped and queued.
    setData(null);
    AppLog.error("PromoCreativeImageHandler", "Preparing error. Downloading from: '%s' - '%s'", url, this, e);
    for (ImageLoadListener listener : copyListeners()) {
      listener.onFailed(this, e);
    }
    if (callback != null) {
      callback.onError(e);
    }
  }

  public void notifySuccess(Feedback<byte[]> callback, byte[] data, boolean isCache) {
    setData(data);
    if (isCache) {
      AppLog.info("PromoCreativeImageHandler", "Preparing finished. Got data (%d B) from cache %s - %s",
          data.length, getFileCache().filePath, this);
    } else {
      AppLog.info("PromoCreativeImageHandler", "Preparing finished. Downloaded data (%d B) & cached to %s - %s",
          data.length, getFileCache().filePath, this);
    }
    for (ImageLoadListener listener : copyListeners()) {
      listener.onStateChanged(this, isCache);
    }
    if (callback != null) {
      callback.onSuccess(data);
    }
    // Pending callbacks are taken from the queue and run once.
    List<Feedback<byte[]>> callbacks = this.pendingCallbacks;
    if (callbacks != null && !callbacks.isEmpty()) {
      ArrayList<Feedback<byte[]>> list = new ArrayList<>();
      // The list is copied and cleared under its lock and run outside it, so a callback queued
      // during the loop waits for the next success.
      synchronized (this.pendingCallbacks) {
        list.addAll(this.pendingCallbacks);
        this.pendingCallbacks.clear();
      }
      for (Feedback<byte[]> pendingCallback : list) {
        pendingCallback.onSuccess(data);
      }
    }
  }

  public boolean hasData() {
    return data != null;
  }

  public void prepareAsync(Feedback<byte[]> resultCallback, boolean force) {
    boolean skip;

    AppLog.trace("PromoCreativeImageHandler", "PrepareAsync - force= '%s' - '%s'", Boolean.valueOf(force), this);
    // Example: a first call sees preparing=false and done=false, so it starts. A second call
    // during that run sees preparing=true and is skipped. After a success done=true, so a call
    // with force=false is skipped and one with force=true starts.
    synchronized (this) {
      skip = this.preparing || (!force && done);
      if (!skip) {
        this.preparing = true;
        this.done = false;
      } else {
        AppLog.info("PromoCreativeImageHandler", "Won't prepare - preparing=%b, done=%b, force=%b - %s",
            Boolean.valueOf(preparing), Boolean.valueOf(done), Boolean.valueOf(force), this);
      }
    }

    // Every caller, skipped or not, gets onStart on its own thread, unwrapped.
    resultCallback.onStart();
    Feedback<byte[]> cb;
    // Only a caller whose thread has a Looper gets its callback wrapped, and the wrapped form is
    // what is queued or handed to the worker.
    if (Looper.myLooper() != null) {
      cb = new MainThreadFeedback(resultCallback);
    } else {
      cb = resultCallback;
    }
    if (skip) {
      // A skipped caller gets onCancel now and, through the queue, onSuccess when a later run
      // succeeds.
      resultCallback.onCancel();
      synchronized (this.pendingCallbacks) {
        this.pendingCallbacks.add(cb);
      }
      return;
    }

    new Thread(new Runnable() {
      @Override public void run() {
        CreativeImageHandler handler = CreativeImageHandler.this;
        Feedback<byte[]> callback = cb;

        AppLog.debug("PromoCreativeImageHandler", "Preparing started... '%s'", handler);

        for (ImageLoadListener listener : handler.copyListeners()) {
          listener.onPrepared(handler);
        }

        boolean cacheValid = false;
        boolean cacheRead = true;
        byte[] data = null;

        try {
          PromoFileCache fileCache = handler.getFileCache();
          // Reading under the PromoFileCache lock keeps the read from overlapping a writeFile on
          // the same instance, because writeFile takes the same lock.
          synchronized (fileCache) {
            data = fileCache.readFile(fileCache.filePath);
          }
        } catch (Exception e) {
          // A read failure ends nothing: cacheValid stays false and the code falls through to a
          // download.
          cacheRead = false;

          AppLog.error("PromoCreativeImageHandler", "Cannot read data from cache: '%s' - '%s'",
              handler.getFileCache().filePath, handler, e);

          for (ImageLoadListener listener : handler.copyListeners()) {
            listener.onPreparationFailed(handler, e);
          }
        }

        // A good read has three outcomes: null means no file, non-empty bytes finish the run from
        // cache, and zero bytes count as unusable. The first and the last fall through to a
        // download.
        if (cacheRead) {
          if (data == null) {
            AppLog.notice("PromoCreativeImageHandler", "No cache: '%s' - '%s'", handler.getFileCache().filePath,
                handler);
          } else if (data.length != 0) {
            handler.notifySuccess(callback, data, true);
            cacheValid = true;
          } else {
            AppLog.warn("PromoCreativeImageHandler", "Got zero data from cache: '%s' - '%s' ",
                handler.getFileCache().filePath, handler);

            for (ImageLoadListener listener : handler.copyListeners()) {
              listener.onCanceled(handler);
            }
          }
        }

        if (!cacheValid) {
          AppLog.debug("PromoCreativeImageHandler", "Cache not valid, downloading... '%s'", handler);

          // CachePolicy is built from this handler and the caller's callback, and the downloader
          // reports to it.
          CachePolicy callback2 = new CachePolicy(handler, callback);
          if (handler.downloadRequest == null) {
            handler.downloadRequest = new ImageRequest2(handler.url);
          }

          ImageRequest2 request = handler.downloadRequest;

          Feedback<byte[]> callback3;
          if (Looper.myLooper() != null) {
            callback3 = new MainThreadFeedback(callback2);
          } else {
            callback3 = callback2;
          }

          // The download runs on its own thread, so this worker thread ends without waiting for
          // it.
          new Thread(new ImageDownloader(request, callback3)).start();
        }
      }
    }).start();
  }

  /**
   * Both flags change together under the handler lock that prepareAsync also takes, so a new run
   * can start only once the finished one is fully recorded.
   */
  public void setData(byte[] data) {
    synchronized (this) {
      this.data = data;
      this.preparing = false;
      this.done = true;
    }
  }

  /**
   * Calls getFileCache, so printing a handler can also create and register its cache entry.
   */
  @Override public String toString() {
    String format = "[PromoCreativeImageHandler: url=%s, FilePath=%s, IsPreparing=%b, IsDone=%b, IsReady=%b]";
    return String.format(
        format,
        url,
        getFileCache().filePath,
        preparing,
        done,
        hasData());
  }
}
