package com.ixtenix.felis.loadingscreen.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import billing.inject.AttrUtils

/**
 * A TextView that can have a stroke (outline) drawn around the fill text.
 */
class OutlineTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** Color of the stroke effect. */
    var outlineColor: Int = Color.BLACK
    /** Color of the fill effect. */
    var fillColor: Int = currentTextColor
    /** Width of the stroke effect in pixels. */
    var outlineWidth: Float = 0.0f

    /** Set while the outline pass is drawn, so that invalidate calls are ignored. */
    private var drawingOutline: Boolean = false

    init {
        // Index 0 is read as the outline color and index 1 as its width, so the order of
        // AttrUtils.outlineAttrs must match; recycle releases the TypedArray.
        with(context.obtainStyledAttributes(attrs, AttrUtils.outlineAttrs, 0, 0)) {
            outlineColor = getColor(0, Color.BLACK)
            outlineWidth = getDimension(1, 0f)
            recycle()
        }
    }

    // Changing the text color inside onDraw calls invalidate, which would redraw the view
    // again and again; such calls are ignored while the outline is being drawn.
    override fun invalidate() {
        if (!drawingOutline)
            super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        drawingOutline = true // prevents invalidate calls from going through
        // Two passes with the same paint: the stroke is drawn first and the fill on top, so the
        // fill covers the inner half of the stroke.
        with(paint) {
            style = Paint.Style.STROKE
            strokeWidth = outlineWidth
            super.setTextColor(outlineColor)
            super.onDraw(canvas)
            style = Paint.Style.FILL
            strokeWidth = 0.0f
            super.setTextColor(fillColor)
        }
        // The fill color change above was made while invalidate was ignored, so it does not
        // trigger another draw.
        drawingOutline = false
        super.onDraw(canvas)
    }

    /**
     * Keeps fillColor in step so onDraw restores this color after the outline pass.
     */
    override fun setTextColor(@ColorInt color: Int) {
        super.setTextColor(color)
        fillColor = color
    }

    /**
     * Measures with the stroke style and width, so the size includes the outline.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        with(paint) {
            style = Paint.Style.STROKE
            strokeWidth = outlineWidth
            super.setTextColor(outlineColor)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
