/*
 * Orders files by ascending last-modified time, so older files come first.
 */
package app.storage2

import java.io.File

class FileModifiedComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int
    {
        return o1.lastModified().compareTo(o2.lastModified())
    }
}
