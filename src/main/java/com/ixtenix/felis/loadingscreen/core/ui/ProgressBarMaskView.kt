/*
 * Masks its children with the alpha of a bitmap resource. Children draw first, then the bitmap is
 * drawn over them in DST_IN mode, so child pixels stay only as far as the mask is opaque.
 */
package com.ixtenix.felis.loadingscreen.core.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixtenix.hank2.R

class ProgressBarMaskView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val maskPaint: Paint
    private val maskBitmap: Bitmap

    init {
        // A software layer gives the view its own offscreen buffer, so DST_IN blends with the
        // children's pixels and not with what lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.loading_screen_progress_alpha)

        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The mask is drawn unscaled from the top-left corner, so its pixel size decides which
        // area it covers.
        canvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint)
    }
}
