package app.coil.mapper

import android.net.Uri
import androidx.core.net.toUri
import coil.map.Mapper

/** Attempt to parse strings as URIs. */
internal class StringUriMapper : Mapper<String, Uri> {
    /**
     * The default handles applies, so every string is mapped; parsing does not validate it.
     */
    override fun map(data: String) = data.toUri()
}
