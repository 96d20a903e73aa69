package ads.adapters

import android.content.Context
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest

internal suspend fun ImageRequest.loadAndSaveImage(
    recorderOrHolder: PromoRtbAdapter,
    context: Context,
    url: String,
    onSuccess: (path: String) -> Unit,
    onFailure: () -> Unit
) {
    // The loader comes from the request's own context, not the one the bitmap is stored with
    val imageLoader = Coil.imageLoader(this.context)
    val result = imageLoader.execute(this)
    // A result with no drawable, or one that cannot be turned into a bitmap, falls through to
    // onFailure.
    result.drawable?.toBitmap()?.let { bitmap ->
        val imagePath = url.substringAfterLast("/")
        val path = recorderOrHolder.storeBitmap(context, bitmap, imagePath)
        onSuccess(path)
        return
    }

    onFailure()
}
