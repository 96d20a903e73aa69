package app.storage2

import kotlin.jvm.internal.Intrinsics
import java.io.File

class FileModifiedComparator : Comparator<File> {
    /**
     * Orders files by last-modified time; lastModified returns 0 for a missing file.
     */
    override fun compare(o1: File, o2: File): Int
    {
        return Intrinsics.b(o1.lastModified(), o2.lastModified())
    }
}
