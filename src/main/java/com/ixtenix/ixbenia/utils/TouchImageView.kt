/*
 * Image view that tints its image with the close-tint colour while pressed and applies a
 * transparent colour filter otherwise, checked on every drawable state change.
 */
package com.ixtenix.ixbenia.utils

import android.util.AttributeSet
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.ixtenix.hank2.R

internal class TouchImageView(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (drawableState.contains(android.R.attr.state_pressed)) {
            setColorFilter(resources.getColor(R.color.gw_design_close_tint))
        } else {
            setColorFilter(0)
        }
    }
}
