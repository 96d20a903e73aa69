package providers

import app.installedapps.AppEnvironment
import dagger.internal.Factory
import java.io.File
import javax.inject.Provider

/**
 * Provider of the "storageCache" directory in the app's internal storage.
 * The directory is created if it does not exist yet.
 *
 * @property environmentInfoProvider Provider for application environment information
 */
public class StorageCacheDirProvider(
  @JvmField public val environmentInfoProvider: Provider<AppEnvironment>?,
) : Factory<File> {
  override fun get(): File {
    val environmentInfo = environmentInfoProvider!!.get()
    ClassInitHolderD.value
    InitMarkerE.value
    val dir = File(environmentInfo.getInternalStoragePath(), "storageCache")
    // mkdir creates no parent directories and its result is ignored, so a failed creation still
    // returns the path.
    dir.mkdir()
    return dir
  }
}
