/*
 * Turns an Int into an android.resource URI for the app's own package, but only when the app's
 * Resources can name that id.
 */
package app.coil.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.map.Mapper

/** Maps resource ids to `android.resource` URIs of this package. */
internal class ResourceUriMapper(private val context: Context) :
    Mapper<Int, Uri> {

    /**
     * An id unknown to the Resources throws NotFoundException, which counts as not handled.
     */
    override fun handles(data: Int) = try {
        context.resources.getResourceEntryName(data) != null
    } catch (e: Resources.NotFoundException) {
        false
    }

    override fun map(data: Int) = Uri
        .parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$data")
}
