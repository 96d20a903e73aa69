/*
 * Touch handler that scales a game item's view down on press and hands release and cancel to the
 * holder's animateScaleIn, reading duration and scale from resources on every touch.
 */
package ixbenia.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.hank2.R;

import androidx.core.content.res.ResourcesCompat;

import java.util.Objects;

public final class TouchScaleListener
    implements View.OnTouchListener
{

    public final BaseGameItemViewHolder viewHolder;

    public final View targetView;

    public TouchScaleListener(BaseGameItemViewHolder baseGameItemViewHolder, View view) {

        this.viewHolder = baseGameItemViewHolder;
        this.targetView = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        BaseGameItemViewHolder baseGameItemViewHolder = this.viewHolder;

        View view2 = this.targetView;

        Objects.requireNonNull(baseGameItemViewHolder);

        Resources resources = view2.getContext().getResources();

        int integer = resources.getInteger(R.integer.animation_duration);

        float scale = ResourcesCompat.getFloat(resources, R.dimen.animation_scale);

        // With an animation duration of 100 ms or less, no animation runs and only the release
        // triggers a click.
        if (integer > 100) {

            // Action codes follow MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
            // ACTION_CANCEL; moves and other actions are ignored.
            int action = motionEvent.getAction();

            if (action != 0) {

                if (action != 1) {

                    if (action == 3) {
                        // Cancel and release both call animateScaleIn and differ only in the flag,
                        // which is true for cancel and false for release.
                        baseGameItemViewHolder.animateScaleIn(view2, true, integer);
                    }
                } else {
                    baseGameItemViewHolder.animateScaleIn(view2, false, integer);
                }
            } else {
                // A press shrinks both axes together to the resource scale over the same duration,
                // so the view keeps its proportions.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view2, "scaleX", scale);

                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view2, "scaleY", scale);

                ofFloat.setDuration(integer);

                ofFloat2.setDuration(integer);

                AnimatorSet animatorSet = new AnimatorSet();

                animatorSet.play(ofFloat).with(ofFloat2);

                animatorSet.start();
            }
        } else if (motionEvent.getAction() == 1) {
            view2.performClick();
        }

        // Every event is consumed, so the view's own touch handling never sees it; in the
        // short-duration path the click comes only from the explicit performClick.
        return true;
    }
}
