/*
 * Persists a per-key map of string metadata in a StorageCacheMetadata file inside the cache
 * directory. Entries load lazily from that file on first access. Every change rewrites the whole
 * file through a temporary file, which is then renamed over it. Each public method switches to the
 * given dispatcher and holds one mutex, so reads and writes run one at a time.
 */
package app.storage2

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import dagger.Lazy

class StorageCacheMetadata(private val dir: Lazy<File>, private val dispatcher: CoroutineDispatcher) {
    private val mutex = Mutex()
    /**
     * From a public method, the first access reads the file on the dispatcher while the mutex is
     * held.
     */
    private val entries: ConcurrentHashMap<String, Map<String, String>> by lazy {
        val entries = ConcurrentHashMap<String, Map<String, String>>()
        if (getMetadataFile().exists()) {
            entries.putAll(loadFromFile())
        }
        entries
    }

    private fun getMetadataFile(): File {
        return File(dir.get(), "StorageCacheMetadata")
    }

    @Throws(IOException::class, SecurityException::class)
    suspend fun remove(key: String) {
        withContext(dispatcher) {
            mutex.withLock {
                entries.remove(key)
                saveToFile()
            }
        }
    }

    @Throws(IOException::class, SecurityException::class)
    suspend fun save(key: String, values: Map<String, String>?) {
        withContext(dispatcher) {
            mutex.withLock {
                // Null values for an unknown key change nothing and skip the file write. Null
                // values for an existing key delete that key.
                if (values == null && !entries.containsKey(key)) {
                    return@withLock
                }
                if (values != null) {
                    entries.put(key, values)
                } else {
                    entries.remove(key)
                }
                saveToFile()
            }
        }
    }

    suspend fun get(key: String): Map<String, String>? {
        return withContext(dispatcher) {
            mutex.withLock {
                entries.get(key)
            }
        }
    }

    @Throws(IOException::class)
    private fun loadFromFile(): Map<String, Map<String, String>> {
        val result = HashMap<String, Map<String, String>>()

        // The layout is a version short (read but not checked), an entry count, and then for each
        // entry its key, a value count and that many UTF key/value pairs.
        DataInputStream(BufferedInputStream(FileInputStream(getMetadataFile()))).use { file ->
            file.readShort()

            val size = file.readInt()
            for (i in 0..<size) {
                val values = HashMap<String, String>()

                val key = file.readUTF()
                val valuesSize = file.readInt()
                for (j in 0..<valuesSize) {
                    val valueKey = file.readUTF()
                    val valueValue = file.readUTF()
                    values.put(valueKey, valueValue)
                }
                result.put(key, values)
            }
        }

        return result
    }

    @Throws(IOException::class)
    private fun saveToFile() {
        // Writing to a .temp file first means a failed write leaves the previous metadata file in
        // place.
        DataOutputStream(BufferedOutputStream(FileOutputStream(File(dir.get(), "StorageCacheMetadata.temp")))).use { file ->
            file.writeShort(CURRENT_VERSION)
            file.writeInt(entries.size)
            for ((key, values) in entries) {
                file.writeUTF(key)
                file.writeInt(values.size)
                for ((valueKey, valueValue) in values) {
                    file.writeUTF(valueKey)
                    file.writeUTF(valueValue)
                }
            }
        }

        // renameTo reports failure by returning false rather than throwing, so that case is turned
        // into an IOException here.
        if (!File(dir.get(), "StorageCacheMetadata.temp").renameTo(getMetadataFile())) {
            throw IOException("Renaming temp file failed")
        }
    }

    companion object {
        private const val CURRENT_VERSION = 1
    }
}
