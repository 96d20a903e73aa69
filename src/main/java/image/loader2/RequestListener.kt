/*
 * Provides request callbacks with empty defaults, so subclasses override only what they need;
 * target stays null unless overridden, and the error and success callbacks suspend.
 */
package image.loader2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.target.Target
import image.request.ErrorResult
import image.request.SuccessResult

public abstract class RequestListener {

    public open val target: Target?
        get() = null

    public open fun onStart() {
    }

    public open fun onPreview(drawable: Drawable?, bitmap: Bitmap?) {
    }

    public open suspend fun onError(result: ErrorResult) {
    }

    public open suspend fun onSuccess(result: SuccessResult) {
    }
}
