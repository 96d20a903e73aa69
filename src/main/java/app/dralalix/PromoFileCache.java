/*
 * Reads and writes the cached bytes for one file path. writeFile creates any missing parent
 * directories and holds the instance lock while writing, and CreativeImageHandler takes the same
 * lock around reads.
 */
package app.dralalix;

import app.checks.Preconditions;

import app.util2.AppLog;

import ioutils.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PromoFileCache {

  public final String filePath;

  public PromoFileCache(String filePath) {
    Preconditions.checkNotEmpty(filePath, "filePath must not be empty");
    this.filePath = filePath;
  }

  /**
   * Reads the path passed in, not necessarily filePath. A missing file gives null instead of an
   * exception, and CreativeImageHandler treats null as no cache.
   */
  public final byte[] readFile(String filePath) throws IOException {
    if (new File(filePath).exists()) {
      AppLog.verbose("PromoCreativeImageCache", "Reading data from file: " + filePath);
      File file = new File(filePath);
      return StreamUtils.readBytes(new BufferedInputStream(new FileInputStream(file)));
    }

    AppLog.verbose("PromoCreativeImageCache", "No file: " + filePath);
    return null;
  }

  public void writeFile(byte[] bytes) throws IOException {
    synchronized (this) {
      String parent = new File(filePath).getParent();
      // If the directory cannot be created, opening the FileOutputStream below fails with an
      // IOException.
      new File(parent).mkdirs();

      AppLog.trace("PromoCreativeImageCache", "Writing data (%d B) to file %s", bytes.length, filePath);
      File file = new File(filePath);
      StreamUtils.copy(new ByteArrayInputStream(bytes), new BufferedOutputStream(new FileOutputStream(file)));
    }
  }
}
