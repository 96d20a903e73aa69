/*
 * Immutable holder of a download URL that must not be empty.
 */
package app.dralalix;

import app.checks.Preconditions;

public class ImageRequest2 {

  public final String url;

  public ImageRequest2(String url) {
    Preconditions.checkNotEmpty(url, "url must not be empty");
    this.url = url;
  }
}
