/*
 * Keeps string values as files in a lazily resolved directory, each named by the hex encoding of
 * its key, with per-key metadata held in StorageCacheMetadata. Writes go to a temp file that is
 * then renamed over the final file, and lruMap plus totalSize track the stored files and their
 * byte count. After each put, a background job deletes entries lacking the "keep" flag until the
 * total fits maxSize. A per-hash mutex orders access to one file, and lruMutex guards lruMap and
 * totalSize.
 */
package com.ixtenix.felis.core.networking.cache

import app.provider.FelisLog
import app.storage2.FileNameLister
import app.storage2.StorageCacheMetadata
import felis.util.HexEncoder
import felis.util.withExclusiveLock
import felis.util.withSharedLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import dagger.Lazy
import java.io.File
import java.io.IOException

class StorageCacheImpl(
    internal val dir: Lazy<File>,
    private val storageMetadata: StorageCacheMetadata,
    private val scope: CoroutineScope,
    // 20 MiB
    private val maxSize: Long = 20971520L
) : StorageCache {

    private fun file(key: String) = File(dir.get(), "$key")
    private fun tempFile(key: String) = File(dir.get(), "$key.temp")
    private fun hash(key: String) = HexEncoder.encode(key)
    /**
     * The synchronized block makes getOrPut atomic, so every caller using one hash shares one
     * Mutex.
     */
    private fun mutex(key: String) = synchronized(this) {
        mutexes.getOrPut(key) { Mutex() }
    }

    private val mutexes = hashMapOf<String, Mutex>()
    private val lruMutex = Mutex()
    /**
     * Built on first access. Every shown access happens while lruMutex is held.
     */
    private val lruMap by lazy {
        FileNameLister(this).invoke()
    }

    internal var totalSize = 0L

    /**
     * The entry keeps the caller's key, not the hash, so readText hashes it again. Here only the
     * timestamp and metadata are read, and the text is read later.
     */
    override suspend fun get(key: String): StorageCache.CacheEntry? = withContext(scope.coroutineContext) {
        val hash = hash(key)
        mutex(hash).withLock {
            val file = file(hash)
            if (!file.exists()) return@withContext null

            val timestamp = file.lastModified()
            val metadata = storageMetadata.get(hash)
            return@withContext EntryImpl(
                key, timestamp, metadata
            )
        }
    }

    override suspend fun remove(key: String) {
        withContext(scope.coroutineContext) {
            val hash = hash(key)
            removeFile(hash)
        }
    }

    override suspend fun put(key: String, value: String, keep: Boolean, metadata: Map<String, String>?) {
        withContext(scope.coroutineContext) {
            val hash = hash(key)
            mutex(hash).withLock {
                val temp = tempFile(hash)
                // The exclusive lock and temp file keep readers of the final file from seeing a
                // half-written value.
                temp.outputStream().withExclusiveLock { stream ->
                    stream.bufferedWriter().use {
                        it.write(value)
                    }
                }
                val file = file(hash)

                // adjust total size before saving new file
                lruMutex.withLock {
                    // Removes the old file's length while it still exists. A name not yet tracked
                    // subtracts nothing.
                    if (lruMap.remove(file.name)) {
                        totalSize -= file.length()
                    }
                }

                // Metadata is saved before the rename. If the rename fails, the metadata is
                // dropped and the IOException escapes put.
                saveMetadata(hash, keep, metadata)

                if (!temp.renameTo(file)) {
                    storageMetadata.remove(hash)
                    throw IOException("Renaming temp file failed")
                }

                lruMutex.withLock {
                    lruMap.add(file.name)
                    totalSize += file.length()
                }
            }
            // Eviction runs as a separate coroutine after the key mutex is released. put does not
            // wait for it, and runCatching swallows its failures.
            scope.launch {
                runCatching {
                    removeStaleCache()
                }
            }
        }
    }

    private suspend fun removeFile(key: String) {
        withContext(scope.coroutineContext) {
            mutex(key).withLock {
                val file = file(key)
                if (file.exists()) {
                    val fileLength = file.length()
                    if (file.delete()) {
                        lruMutex.withLock {
                            // The key here is the hash, which equals the file name stored in
                            // lruMap.
                            lruMap.remove(key)
                            totalSize -= fileLength
                        }
                        storageMetadata.remove(key)
                    } else {
                        FelisLog.getLogger().debug("File deletion failed $file")
                    }
                }
            }
        }
    }

    private suspend fun saveMetadata(key: String, keep: Boolean, metadata: Map<String, String>?) {
        if (keep) {
            // For example, metadata {a=1} with keep=true is saved as {a=1, keep=true}.
            val newMetadata = HashMap<String, String>().also {
                if (metadata != null) {
                    it.putAll(metadata)
                }
                it["keep"] = "true"
            }
            storageMetadata.save(key, newMetadata)
        } else {
            storageMetadata.save(key, metadata)
        }
    }

    private suspend fun removeStaleCache() {
        // Collect files to remove while holding lruMutex,
        // perform removal outside the lock to avoid deadlock
        val filesToRemove: List<String>
        lruMutex.withLock {
            if (totalSize < maxSize) return
            val result = mutableListOf<String>()
            var expectedSize = totalSize
            val iter = lruMap.iterator()
            // Walks lruMap in its iteration order and skips kept entries. For example, with a
            // total of 25 MiB, a maxSize of 20 MiB and 3 MiB files, two files are picked: 25 goes
            // to 22, then to 19.
            while (expectedSize > maxSize && iter.hasNext()) {
                val nextFileName = iter.next()
                val metadata = storageMetadata.get(nextFileName)
                if (metadata == null || !metadata.containsKey("keep")) {
                    result += nextFileName
                    val file = File(dir.get(), nextFileName)
                    expectedSize -= file.length()
                }
            }
            filesToRemove = result
        }
        // removeFile takes the key mutex before lruMutex, as put does. Holding lruMutex here while
        // waiting for a key mutex would invert that order.
        for (file in filesToRemove) {
            // The logged total is the one before this file is deleted.
            val size = totalSize
            FelisLog.getLogger().debug(
                "File deleted due to cache size limit reached `$file`, " +
                        "total size: $size"
            )
            removeFile(file)
        }
    }

    inner class EntryImpl(
        val key: String, val lastModified: Long, override val metadata: Map<String, String>?,
    ) : StorageCache.CacheEntry {
        /**
         * Returns null if the file was removed after get. The shared lock lets several readers
         * proceed while a writer holds the exclusive lock.
         */
        override suspend fun readText(): String? = withContext(scope.coroutineContext) {
            val hash = hash(key)
            mutex(hash).withLock {
                val file = file(hash)
                if (!file.exists()) return@withContext null

                return@withContext file.inputStream().withSharedLock { stream ->
                    stream.bufferedReader().use {
                        it.readText()
                    }
                }
            }
        }

        /**
         * Holds the modification time captured when get built this entry, and it is not refreshed.
         */
        override val timestamp: Long
            get() = lastModified
    }
}
