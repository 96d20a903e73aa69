/*
 * Downloads the bytes at a request's URL on whatever thread runs it and reports through the given
 * callback: onStart first, then exactly one of onError or onSuccess.
 */
package app.dralalix;

import android.net.Uri;

import app.util2.AppLog;

import feedback.Feedback;

import ioutils.StreamUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader implements Runnable {

  public final ImageRequest2 request;

  public final Feedback callback;

  public ImageDownloader(ImageRequest2 request, Feedback callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override public void run() {
    ImageRequest2 request = this.request;
    Feedback callback = this.callback;

    callback.onStart();

    // The URL is parsed and rebuilt as a Uri before it becomes a java.net.URL; a string that URL
    // rejects ends in onError with the MalformedURLException.
    Uri base = Uri.parse(request.url);
    Uri uri = base.buildUpon().build();
    URL url;
    try {
      url = new URL(uri.toString());
    } catch (MalformedURLException e) {
      AppLog.logError("PromoCreativeImageDownloader",
          "MalformedURLException: " + request.url + "\nexception: " + e.getMessage());
      callback.onError(e);
      return;
    }

    byte[] data;
    try {
      URLConnection urlConnection = url.openConnection();
      urlConnection.connect();

      InputStream httpStream = urlConnection.getInputStream();
      try {
        data = StreamUtils.readBytes(httpStream);
      } finally {
        // The stream is closed even if reading fails; that failure is caught below and reported
        // through onError.
        httpStream.close();
      }
    } catch (Exception e) {
      AppLog.logError("PromoCreativeImageDownloader", e.getMessage());
      callback.onError(e);
      return;
    }

    // A null result from readBytes is reported as an error instead of being passed on.
    if (data == null) {
      callback.onError(new Exception("Downloaded data is null"));
      return;
    }
    callback.onSuccess(data);
  }
}
