package navigation.background

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Copies what a SurfaceView (the engine's view) shows into a bitmap.
 */
class SurfaceViewCapturer(
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Null when the surface has no size or the copy fails.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    suspend fun capture(surfaceView: SurfaceView): Bitmap? = withContext(mainDispatcher) {
        if (surfaceView.width == 0 || surfaceView.height == 0) return@withContext null
        val bitmap = withContext(defaultDispatcher) {
            Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
        }
        suspendCancellableCoroutine { continuation ->
            PixelCopy.request(surfaceView, bitmap, { result ->
                continuation.resume(if (result == PixelCopy.SUCCESS) bitmap else null)
            }, Handler(Looper.getMainLooper()))
        }
    }
}
