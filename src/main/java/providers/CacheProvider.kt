/*
 * A Dagger factory that builds a new StorageCacheImpl on every get(), from the cache directory,
 * the storage metadata and a coroutine scope.
 */
package providers

import app.storage2.StorageCacheMetadata
import com.ixtenix.felis.core.networking.cache.StorageCacheImpl
import kotlinx.coroutines.CoroutineScope
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import java.io.File

class CacheProvider(
    private val dirProvider: Provider<File>,
    private val storageMetadataProvider: Provider<StorageCacheMetadata>,
    private val scopeProvider: Provider<CoroutineScope>,
) : Factory<StorageCacheImpl> {

    override fun get(): StorageCacheImpl {
        // DoubleCheck.lazy keeps the directory provider unresolved here; the File is fetched on
        // first use and that one value is reused afterwards.
        val cacheDir: Lazy<File> = DoubleCheck.lazy(dirProvider)
        val storageCacheMetadata: StorageCacheMetadata = storageMetadataProvider.get()
        val scope: CoroutineScope = scopeProvider.get()
        return StorageCacheImpl(cacheDir, storageCacheMetadata, scope)
    }
}
