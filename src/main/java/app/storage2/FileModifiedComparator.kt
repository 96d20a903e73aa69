package app.storage2

import b9.p_2
import java.io.File

class FileModifiedComparator : Comparator<File> {
    /**
     * Orders files by last-modified time; lastModified returns 0 for a missing file.
     */
    override fun compare(o1: File, o2: File): Int
    {
        return p_2.b(o1.lastModified(), o2.lastModified())
    }
}
