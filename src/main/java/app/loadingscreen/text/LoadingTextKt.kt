/*
 * Sets an outline text view's text and colors, turning escaped line breaks into real ones and
 * using resource colors when -1 (opaque white) is passed.
 */
package app.loadingscreen.text

import androidx.core.content.ContextCompat
import com.ixtenix.felis.loadingscreen.core.ui.OutlineTextView
import com.ixtenix.hank2.R

fun OutlineTextView.setTextAndColors(text: String, color: Int = -1, outlineColor: Int = -1) {

    // Literal backslash-n becomes a newline, so "a\\nb" gives two lines and maxLines 2.
    val lines = text.replace("\\n","\n")
    maxLines = lines.lines().size
    this.text = lines
    val _color = if (color!=-1) color else ContextCompat.getColor(context, R.color.fls_ls_text_color)
    val _outlineColor = if (outlineColor!=-1) outlineColor else ContextCompat.getColor(context, R.color.fls_ls_text_outline_color)
    val outlineWidth = resources.getDimensionPixelSize(R.dimen.fls_ls_text_outline_width).toFloat()
    // both colors are forced fully opaque
    setTextColor(_color or 0xFF000000.toInt())
    this.outlineColor = _outlineColor or 0xFF000000.toInt()
    this.outlineWidth = outlineWidth

}
