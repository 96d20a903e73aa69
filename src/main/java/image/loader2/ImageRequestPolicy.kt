/*
 * Makes per-request image decisions from ImageOptions and the device. It picks a bitmap strategy
 * by API level, builds error results with the matching placeholder drawable, and decides whether a
 * hardware bitmap config may be used for a request's target.
 */
package image.loader2

import android.graphics.Bitmap
import android.os.Build
import androidx.core.view.ViewCompat
import coil.request.ImageRequest
import coil.target.ViewTarget
import image.request.ErrorResult
import image.request.ImageLoadException
import image.util.ImageOptions
import image.util.getOption
import image.util.isHardware

internal class ImageRequestPolicy(val options: ImageOptions) {

    private val strategy: BitmapStrategy = when {
        // Order matters here: this branch is checked first, so API 26 with hardwareDisabled gets
        // the non-converting strategy and not EmptyStrategy.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || BitmapFeatures.hardwareDisabled -> {
            FixedBitmapStrategy(allowConversion = false)
        }

        // API 26 and 27 get EmptyStrategy, while API 28 and above fall through to the converting
        // strategy.
        Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 -> {
            EmptyStrategy
        }

        else -> {
            FixedBitmapStrategy(allowConversion = true)
        }
    }

    /**
     * An ImageLoadException selects the fallback drawable, resource and default; any other
     * throwable selects the error ones.
     */
    fun createErrorResult(request: ImageRequest, throwable: Throwable) = ErrorResult(
        drawable = if (throwable !is ImageLoadException) {
            request.getOption(
                drawable_default = request.errorDrawable,
                res_default = request.errorResId,
                option = request.defaults.error
            )
        } else {
            request.getOption(
                drawable_default = request.fallbackDrawable,
                res_default = request.fallbackResId,
                option = request.defaults.fallback
            )
        },
        request = request,
        throwable = throwable
    )


    /**
     * Non-hardware configs always pass. Otherwise the request must allow hardware, and a view
     * target passes only when it is detached or hardware accelerated; an attached view without
     * hardware acceleration returns false.
     */
    fun isHardwareAllowed(request: ImageRequest, requestedConfig: Bitmap.Config): Boolean {
        if (!requestedConfig.isHardware) return true
        if (!request.allowHardware) return false
        val target = request.target

        // An attached view that isn't hardware accelerated can't draw hardware bitmaps.
        return if (target !is ViewTarget<*>) {
            true
        } else {
            when {
                !ViewCompat.isAttachedToWindow(target.view) -> true
                target.view.isHardwareAccelerated -> true
                else -> false
            }
        }
    }


    companion object {
        /**
         * RGBA_F16 exists only from API 26, so older devices list ARGB_8888 alone.
         */
        @JvmField
        val HARDWARE_CONFIGS: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
        } else {
            arrayOf(Bitmap.Config.ARGB_8888)
        }
    }
}
