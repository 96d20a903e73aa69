/*
 * Shows a progress bar whose fill image slides in from the left as progress grows. The constructor
 * inflates a layout holding the fill and a mask view. Each setProgress call moves the fill to an
 * offset proportional to the progress still missing, animating from the previous target.
 */
package com.ixtenix.felis.loadingscreen.core.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.hank2.R
import loadingscreen.ui.LoadingScreenBinding2

class ProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LoadingScreenBinding2
    /**
     * Last target offset of the fill. The first call that makes the fill visible resets it to
     * minus the fill width.
     */
    private var translationX = Int.MAX_VALUE.toFloat()
    private var animator: ObjectAnimator? = null

    init {
        // Inflated without a parent and attached by addView below, so both child views are looked
        // up on this root.
        val root = LayoutInflater.from(context).inflate(R.layout.fls_ls_progress_bar, null, false)
        val progressBarView = root.findViewById<ImageView?>(R.id.progressBarFill)
        val progressBarMaskView = root.findViewById<ProgressBarMaskView?>(R.id.progressBarMask)
        if (progressBarView == null || progressBarMaskView == null) {
            val missingId = if (progressBarView == null) R.id.progressBarFill else R.id.progressBarMask
            // Fails at construction if either required child is missing from the layout.
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId))
        }
        binding = LoadingScreenBinding2(root as ConstraintLayout, progressBarView, progressBarMaskView)
        addView(root)
    }

    fun setProgress(progress: Float) {
        val props = binding.imageView
        if (props.visibility != View.VISIBLE) {
            props.visibility = View.VISIBLE
            // A newly shown fill starts fully off to the left, at minus its width.
            translationX = (-(props.measuredWidth)).toFloat()
            props.translationX = translationX
        }
        // With a width of 200 and a progress of 0.25, the offset is -200 × 0.75 = -150; a progress
        // of 1 gives 0.
        val newTranslationX = (-(props.measuredWidth)).toFloat() * (1.0f - progress)
        // Stops a running slide so that two animators do not drive translationX at once.
        animator?.cancel()
        // Exactly full progress jumps straight to its offset without animating.
        if (progress == 1.0f) {
            props.translationX = newTranslationX
        } else {
            animator = ObjectAnimator.ofFloat(props, "translationX", translationX, newTranslationX).also { it.start() }
        }
        // The next animation starts from this target, not from where a cancelled animation
        // stopped.
        translationX = newTranslationX
    }
}
