/*
 * Lists cache file names oldest first into an insertion-ordered set. It skips the metadata file
 * and any .temp file, and adds each listed file's length to the cache's totalSize.
 */
package app.storage2

import com.ixtenix.felis.core.networking.cache.StorageCacheImpl
import java.io.File

internal class FileNameLister(private val cache: StorageCacheImpl) : () -> MutableSet<String>
{
    override operator fun invoke(): MutableSet<String>
    {
        val fileNames: MutableSet<String> = LinkedHashSet<String>()
        // listFiles gives null for a missing or unreadable directory, which yields an empty set.
        val files: Array<File> = cache.dir.get().listFiles() ?: return fileNames

        if (files.size > 1) {
            files.sortWith(FileModifiedComparator())
        }

        for (file: File in files) {
            val fName = file.name
            if (fName == "StorageCacheMetadata" || fName.endsWith(".temp")
            ) continue

            cache.totalSize = cache.totalSize + file.length()
            fileNames.add(fName)
        }

        return fileNames
    }
}
