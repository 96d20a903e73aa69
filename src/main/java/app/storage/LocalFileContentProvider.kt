/*
 * Reads and writes small text files under the app's private files directory, adding ".data" to
 * each name and serializing access through one lock.
 */
package app.storage

import android.content.Context

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

class LocalFileContentProvider(
    private val context: Context
) {

    private fun fileFor(context: Context, fileName: String): File {
        return File(context.filesDir, "$fileName.data")
    }

    /**
     * There is one lock per instance, so reads and writes through the same instance never
     * interleave, but separate instances do not share it.
     */
    private val lock = ReentrantLock()

    /**
     * Returns only the first line, so multi-line contents come back cut short. A missing file or
     * an empty first line yields null.
     */
    fun readFile(fileName: String): String? {
        val file = fileFor(context, fileName)

        return lock.withLock {
            try {
                BufferedReader(FileReader(file)).use { reader ->
                    val line = reader.readLine()
                    if (line.isNullOrEmpty()) {
                        null
                    } else {
                        line
                    }
                }
            } catch (fnf: FileNotFoundException) {
                null
            }
        }
    }

    fun writeFile(fileName: String, contents: String) {
        val file = fileFor(context, fileName)

        lock.withLock {
            // FileWriter replaces any previous contents, and IOExceptions propagate to the caller.
            BufferedWriter(FileWriter(file)).use { writer ->
                writer.write(contents, 0, contents.length)
            }
        }
    }
}
