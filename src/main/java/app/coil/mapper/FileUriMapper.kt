/*
 * Converts `file` URIs to Files; handles needs the file scheme and a first path segment other than
 * android_asset, while map only rechecks the scheme.
 */
package app.coil.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import java.io.File

/** Maps `file` URIs that do not point into `android_asset` to [File]s. */
internal class FileUriMapper : Mapper<Uri, File> {

    override fun handles(data: Uri) =
        data.scheme == ContentResolver.SCHEME_FILE && with(data.pathSegments.firstOrNull()) {
            this != null && this != "android_asset"
        }

    override fun map(data: Uri): File {
        require(data.scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $data" }
        // A null path throws IllegalArgumentException, just as a wrong scheme does above.
        return File(data.path ?: throw IllegalArgumentException("Uri path is null: $data"))
    }
}
