/*
 * A text view that draws an outline around its text. When an outline width is set and the outline
 * color differs from the base color, onDraw strokes the text at offsets around a circle in the
 * outline color. It then draws the filled text on top in the base color. Changing colors during
 * drawing would request another redraw, so invalidate does nothing while mDrawing is set.
 */
package com.ixtenix.ixbenia.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixtenix.hank2.R
import kotlin.math.cos
import kotlin.math.sin

class GWOutlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Captured once at construction, and the fill pass always restores this color.
     */
    private val mBaseTextColor: Int = currentTextColor
    private var mDrawing = false
    private var mOutlineColor: Int = currentTextColor
    private var mOutlineWidth = 0f

    init {
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(
                attrs,
                R.styleable.OutlineTextView
            )

            // Index 0: outline color, index 1: outline width
            mOutlineColor = arr.getColor(
                0,
                currentTextColor
            )
            mOutlineWidth =
                arr.getDimension(
                    1,
                    0f
                )

            // Each side's padding grows by the outline width, truncated, so a width of 4.6px adds
            // 4px, leaving room for the shifted strokes.
            setPadding(
                paddingStart + mOutlineWidth.toInt(),
                paddingTop + mOutlineWidth.toInt(),
                paddingEnd + mOutlineWidth.toInt(),
                paddingBottom + mOutlineWidth.toInt()
            )

            arr.recycle()
        }
    }

    /**
     * The new color is not invalidated here, so it appears on the next draw.
     */
    fun setOutlineColor(color: Int) {
        mOutlineColor = color
    }

    override fun invalidate() {
        // setTextColor inside onDraw would otherwise schedule a redraw and repeat the drawing
        // endlessly.
        if (mDrawing) {
            return
        }
        super.invalidate()
    }

    public override fun onDraw(canvas: Canvas?) {
        // If the outline color equals the base color, the outline is skipped and the text draws
        // normally.
        if (mOutlineWidth > 0 && mOutlineColor != mBaseTextColor) {
            mDrawing = true

            val textPaint = getPaint()
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth =
                mOutlineWidth
            setTextColor(mOutlineColor)

            if (canvas != null) {
                canvas.save()
                // Draws the stroked text shifted around a circle to build the outline
                for (i in 0..355 step 15) {
                    val r = Math.toRadians(i.toDouble())
                    canvas.translate(
                        (mOutlineWidth * cos(r)).toFloat(),
                        (mOutlineWidth * sin(r)).toFloat()
                    )
                    super.onDraw(canvas)
                    canvas.translate(
                        (-mOutlineWidth * cos(r)).toFloat(),
                        (-mOutlineWidth * sin(r)).toFloat()
                    )
                }
                canvas.restore()
            }

            // Switching back to fill and the base color draws the solid text over the strokes.
            textPaint.style = Paint.Style.FILL
            setTextColor(mBaseTextColor)
            super.onDraw(canvas)

            mDrawing = false
        } else {
            super.onDraw(canvas)
        }
    }
}
