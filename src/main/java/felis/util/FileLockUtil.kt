/*
 * Runs a callback on a file stream while holding a lock on its channel, and releases the lock
 * afterward even if the callback throws.
 */
package felis.util

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileLock

fun <T> FileInputStream.withSharedLock(delegate: (InputStream) -> T): T {
    var lock: FileLock? = null
    return try {
        // A shared lock over the whole file, so readers can overlap, while an exclusive lock
        // holder blocks them.
        lock = this.channel.lock(0L, Long.MAX_VALUE, true)
        delegate(this)
    } finally {
        runCatching { lock?.release() }
    }
}

fun <T> FileOutputStream.withExclusiveLock(delegate: (OutputStream) -> T): T {
    var lock: FileLock? = null
    return try {
        lock = this.channel.lock()
        delegate(this)
    } finally {
        runCatching { lock?.release() }
    }
}
